/*
 * Holds an artwork's category, id and display name, where the constructor removes a trailing
 * ".png" extension from the name so getName returns the bare name.
 */
package app.model;

public class Artwork {
    private final String category;
    private final String id;
    private String name;

    public Artwork(String category, String id, String name) {
        this.category = category;
        this.id = id;
        this.name = name;
        // Only the exact lowercase suffix ".png" is stripped: "sun.png" becomes "sun", while
        // "sun.PNG" stays as given.
        if(name.endsWith(".png")) {
            this.name = name.substring(0, name.lastIndexOf('.'));
        }else{
            this.name = name;
        }
    }

    public String getId() {
        return this.id;
    }

    public String getCategory() {
        return this.category;
    }

    public String getName() {
        return this.name;
    }
}
