// Stand-in for the unserved zhongjh AlbumCameraRecorder library (common module): where captured
// files are kept (public or app storage, the FileProvider authority and the folder name).
package gaode.zhongjh.com.common.entity;

public class SaveStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public SaveStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
