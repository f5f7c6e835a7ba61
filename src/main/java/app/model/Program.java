/*
 * Serves as a mutable holder for a program with a title, subtitle, footer, credits text and
 * credits note, and three parts: intro, main and outro. Each part has one TitledValue and a
 * separate list of TitledValue items. The empty constructor leaves every field null, so getters
 * return null until the matching setter has run. Lists are stored and returned as passed, not
 * copied.
 */
package app.model;

import java.util.List;

public class Program {
    private String title;
    private String subtitle;
    private List<TitledValue> introItems;
    private List<TitledValue> mainItems;
    private List<TitledValue> outroItems;
    private String footer;
    private String creditsNote;
    private String credits;
    /**
     * Each single-value part is independent of its item list: setting intro does not add it to
     * introItems, and setting introItems does not change intro.
     */
    private TitledValue intro;
    private TitledValue main;
    private TitledValue outro;
    /**
     * No defaults are set, so list getters return null until their setter is called; callers that
     * iterate them must check for null or populate them first.
     */
    public Program(){

    }
    public TitledValue getIntro() {
        return this.intro;
    }

    public TitledValue getMain() {
        return this.main;
    }

    public TitledValue getOutro() {
        return this.outro;
    }

    public String getCreditsNote() {
        return this.creditsNote;
    }

    public String getCredits() {
        return this.credits;
    }

    public List<TitledValue> getIntroItems() {
        return this.introItems;
    }

    public List<TitledValue> getOutroItems() {
        return this.outroItems;
    }

    public List<TitledValue> getMainItems() {
        return this.mainItems;
    }

    public String getFooter() {
        return this.footer;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setIntro(TitledValue intro) {
        this.intro = intro;
    }

    public void setMain(TitledValue main) {
        this.main = main;
    }

    public void setOutro(TitledValue outro) {
        this.outro = outro;
    }

    public void setCreditsNote(String creditsNote) {
        this.creditsNote = creditsNote;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public void setIntroItems(List<TitledValue> introItems) {
        this.introItems = introItems;
    }

    public void setOutroItems(List<TitledValue> outroItems) {
        this.outroItems = outroItems;
    }

    public void setMainItems(List<TitledValue> mainItems) {
        this.mainItems = mainItems;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
