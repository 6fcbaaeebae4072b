/*
 * A plain holder for one image row: the setters fill it, and AlbumAdapter reads the path back to
 * list the album's pictures.
 */
package navbar.customenav.assistivetouch.navigation.back.home.model;

/**
 * One image row from MediaStore: its id, its file path and the album (bucket) it belongs to.
 */
public class Photo {

    private int id;
    private String path;
    private String albumName;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
