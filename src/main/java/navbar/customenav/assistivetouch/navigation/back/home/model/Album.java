/*
 * Named group of photos with a cover path, as filled by the gallery loader. The photo list is
 * created lazily, so getPhotos never returns null and can be appended to directly.
 */
package navbar.customenav.assistivetouch.navigation.back.home.model;

import java.util.Vector;

public class Album {

    private String name;
    private String coverPath;
    private Vector<Photo> photos;

    public Vector<Photo> getPhotos() {
        if (photos == null) {
            photos = new Vector<>();
        }
        return photos;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getName() {
        return name;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoverId(int coverId) {

    }
}
