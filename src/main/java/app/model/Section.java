/*
 * Holds one section's position, title, subtitle and tag list, plus a note that setNote can replace
 * later. The tag list is stored as passed and getTags returns it as is, so changes made through
 * getTags alter the section.
 */
package app.model;

import java.util.ArrayList;

public class Section {
    private final String subtitle;
    private final String title;
    private final ArrayList<String> tags;
    private String note;
    private final int position;
    /**
     * Position is stored unchanged, with no range check and no tie to the section's place in any
     * list.
     */
    public Section(int position,String title,String subtitle,ArrayList<String> tags,String note){
        this.position=position;
        this.title=title;
        this.subtitle=subtitle;
        this.tags=tags;
        this.note=note;
    }
    public String getNote(){
        return this.note;
    }
    public String getSubtitle(){
        return this.subtitle;
    }
    public String getTitle(){
        return this.title;
    }
    public ArrayList<String> getTags(){
        return this.tags;
    }
    public int getPosition(){
        return this.position;
    }
    public void setNote(String note){
        this.note=note;
    }
}
