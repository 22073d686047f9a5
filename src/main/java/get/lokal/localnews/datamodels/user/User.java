package get.lokal.localnews.datamodels.user;

/**
 * The signed-in user as the backend returns it (user fetch and Firebase token update); the
 * comment screen builds its comment author from it.
 */
public class User {
    int id;
    String name;
    String thumbUrl;
    boolean isVerified;

    public int getUserId() {
        return id;
    }

    public String getUserName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isVerified() {
        return isVerified;
    }
}
