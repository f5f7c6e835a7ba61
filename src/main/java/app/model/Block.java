/*
 * Describes one entry in a list of headings and content rows. Each entry has a fixed id, text and
 * kind, plus expanded, visible and label state that can be changed after construction. The two
 * shorter constructors start an entry collapsed, hidden and with an empty label.
 */
package app.model;

public class Block{
    public enum BlockKind {
       HEADING,
        CONTENT
    }
    private final String id;
    private boolean expanded;
    private boolean visible;
    private final String text;
    private String label;
    private final BlockKind kind;
    /**
     * Builds a heading with a null id, so code that keys blocks by getId must allow for null here.
     */
    public Block(String text){
        this.id=null;
        this.text=text;
        this.expanded=false;
        this.visible=false;
        this.label="";
        this.kind=BlockKind.HEADING;
    }
    /**
     * Starts collapsed and hidden, with an empty label; the caller chooses the kind.
     */
    public Block(String id,String text,BlockKind kind){
        this.id=id;
        this.text=text;
        this.expanded=false;
        this.visible=false;
        this.label="";
        this.kind=kind;
    }

    /**
     * Restores a block with all of its state given at once, for example one that was already
     * expanded and visible.
     */
    public Block(String id,String text,boolean expanded,boolean visible,String label,BlockKind kind){
        this.id=id;
        this.text=text;
        this.expanded=expanded;
        this.visible=visible;
        this.label=label;
        this.kind=kind;
    }

    public String getText() {
        return text;
    }
    public String getLabel(){
        return this.label;
    }
    public String getId() {
        return id;
    }

    public BlockKind getKind() {
        return kind;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
