/*
 * Groups a list of sections, a list of references and the current reference into one holder. The
 * lists are stored as passed, not copied, so later changes by the caller show through.
 */
package app.model;

import java.util.List;

public class Catalog {
    private final List<Section> sections;
    private final List<Reference> references;
    private final Reference current;
    public Catalog(List<Section> sections, List<Reference> references, Reference current){
        this.sections=sections;
        this.references=references;
        this.current=current;
    }
    public List<Section> getSections(){
        return this.sections;
    }
    public List<Reference> getReferences(){
        return this.references;
    }
    public Reference getCurrent(){
        return this.current;
    }
}
