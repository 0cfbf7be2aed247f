package general.smart.uicompotent.radioservice;

/**
 * One entry of the play list: its id, title, picture URL and the path or stream URL played.
 */
public class Audio {
    private int id;
    private String title;
    private String pic;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
