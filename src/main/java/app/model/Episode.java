/*
 * Holds one episode's metadata as an immutable record. It covers text fields, image, thumbnail and
 * audio URLs, a host and a tag list of TitledValue pairs, a duration and a premium flag. Every
 * value comes in through the single constructor and is read back unchanged through getters. The
 * tags list is stored as passed, so a caller that changes it afterwards also changes the episode.
 */
package app.model;

import java.util.List;

public class Episode {
    private final String author;
    private final String summary;
    private final String imageUrl;
    private final String thumbnailUrl;
    private final String extra;
    private final String audioUrl;
    private final String link;
    private final List<TitledValue> tags;
    private final String title;
    private final boolean premium;
    /**
     * Stored exactly as given; no unit or range is checked here.
     */
    private final int duration;
    private final TitledValue host;
    private final String subtitle;
    private final String date;
    private final String notes;
    private final String id;
    /**
     * Arguments are positional and many share the String type. Swapping two of them, such as
     * imageUrl and thumbnailUrl, still compiles but stores the wrong values. The parameter order
     * also differs from the field order, so follow this signature and not the field list.
     */
    public Episode(String id,String title,String author,String subtitle,String date,String imageUrl,String summary,TitledValue host,String thumbnailUrl,String audioUrl,String link,String extra,List<TitledValue> tags,String notes,int duration,boolean premium){
        this.id=id;
        this.title=title;
        this.author=author;
        this.subtitle=subtitle;
        this.date=date;
        this.imageUrl=imageUrl;
        this.summary=summary;
        this.host=host;
        this.thumbnailUrl=thumbnailUrl;
        this.audioUrl=audioUrl;
        this.link=link;
        this.extra=extra;
        this.tags=tags;
        this.premium=premium;
        this.notes=notes;
        this.duration=duration;
    }
    public String getNotes(){
        return this.notes;
    }

    public String getExtra() {
        return extra;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getId() {
        return this.id;
    }

    public TitledValue getHost() {
        return this.host;
    }

    public String getDate() {
        return this.date;
    }

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getAuthor() {
        return this.author;
    }

    public List<TitledValue> getTags() {
        return this.tags;
    }

    public String getLink() {
        return this.link;
    }

    public boolean isPremium() {
        return premium;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }
}
