package game.wonder.sports.indoor.futsal;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "game.wonder.sports.indoor.futsal";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 200203;
    public static final String VERSION_NAME = "203";
}
