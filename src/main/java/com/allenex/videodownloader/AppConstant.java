/*
 * Groups string and integer constants into nested interfaces by use: broadcast actions, key names,
 * JSON field names, sex values, Activity request and result codes, Handler message codes, sharing
 * platforms and push payload fields. Interface fields are implicitly public static final, so
 * callers refer to them directly, as in AppConstant.KEY.TOKEN.
 */
package com.allenex.videodownloader;

public class AppConstant {


    public interface URL {

    }

    /**
     * The first three actions carry the same com.funny.tools.video prefix as PACKAGE_NAME; the
     * rest are bare upper-case names.
     */
    public interface ACTION {
        String START_DOWNLOAD = "com.funny.tools.video.START_DOWNLOAD";
        String STOP_DOWNLOAD = "com.funny.tools.video.STOP_DOWNLOAD";
        String DOWNLOAD_COMPLETE = "com.funny.tools.video.DOWNLOAD_COMPLETE";
        String DATA_REFRESH = "DATA_REFRESH";
        String DATA_LOADMORE = "DATA_LOADMORE";
        String CLEAR_OK = "CLEAR_OK";
        String RE_LOGIN = "RE_LOGIN";
        String LIKE_CHANGE = "LIKE_CHANGE";
        String FOLLOW_CHANGE = "FOLLOW_CHANGE";
        String UPDATE_TIP_NUMBER = "UPDATE_TIP_NUMBER";
        String REDDOT_SHOW = "REDDOT_SHOW";
        String STATISTICS = "STATISTICS";
        String URLIKE_REFRESH = "URLIKE_REFRESH";
    }

    /**
     * Each key's value equals its own field name except IMPORT_VIDEO, so the value, not the field
     * name, decides which entry a lookup reaches.
     */
    public interface KEY {
        String VIDEO_PATH = "VIDEO_PATH";
        String ENTITY_BEAN = "ENTITY_BEAN";
        String TOKEN = "TOKEN";
        String NICKNAME = "NICKNAME";
        String EMAIL = "EMAIL";
        String PHONE = "PHONE";
        String SEX = "SEX";
        String WEBSITE = "WEBSITE";
        String SIGNATURE = "SIGNATURE";
        String BACKGROUND = "BACKGROUND";
        String FILE_NAME = "FILE_NAME";
        String DATASTATISTICS = "DATASTATISTICS";
        String IMAGE_PATH = "IMAGE_PATH";
        String AVATAR_PATH = "AVATAR_PATH";
        String MESSAGE = "MESSAGE";
        String SELECTED_FOLDER = "SELECTED_FOLDER";
        String FOLDER_NAME = "FOLDER_NAME";
        String PASS_WORD = "PASS_WORD";
        String PUSH_DATA = "PUSH_DATA";
        String ITCODE = "ITCODE";
        String PUSH_TYPE = "PUSH_TYPE";
        String AVATAR_UPLOAD_ERROR = "AVATAR_UPLOAD_ERROR";
        String ISLIKE = "ISLIKE";
        String POSITION = "POSITION";
        String COMMENTSWITCH = "COMMENTSWITCH";
        String COVER = "COVER";
        String TITLE_TEXT = "TITLE_TEXT";
        String WIDTH = "WIDTH";
        String HEIGHT = "HEIGHT";
        String URL = "URL";
        String IMAGECOUNT = "IMAGECOUNT";
        String NEW_PASSWORD = "NEW_PASSWORD";
        String SET_PASSWORD = "SET_PASSWORD";
        String COMMENTSETTING = "COMMENTSETTING";
        String CALLBACK = "CALLBACK";
        String CLOSE_APP = "CLOSE_APP";
        String CANDELETE = "CANDELETE";
        String FOLLOWSWITCH = "FOLLOWSWITCH";
        String OPENORCLOSED = "OPENORCLOSED";
        String MENTIONSWITCH = "MENTIONSWITCH";
        String ISBINGDING = "ISBINGDING";
        String SENDCODETIME = "SENDCODETIME";
        String CID = "CID";
        String PID = "PID";
        String WATERMARK_SELECTED = "WATERMARK_SELECTED";
        String CLASSIFICATION = "CLASSIFICATION";
        String LIKESWITCH = "LIKESWITCH";
        String ISLOGIN = "ISLOGIN";
        String PASS_SWICH = "PASS_SWICH";
        String VERIFYCODE = "VERIFYCODE";
        String LIKECOUNT = "LIKECOUNT";
        String FANSCOUNT = "FANSCOUNT";
        String SOURCE_URL = "SOURCE_URL";
        String IS_HOME_TO_SETTING = "IS_HOME_TO_SETTING";
        String PATH = "PATH";
        String ISCOMMITER = "ISCOMMITER";
        /**
         * Has the value PUSH_DATA, so storing under IMPORT_VIDEO and under PUSH_DATA addresses one
         * and the same entry; a value written through one is read back through the other.
         */
        String IMPORT_VIDEO = "PUSH_DATA";
        String CLASS_NAME = "CLASS_NAME";
        String ENTRY = "ENTRY";
        String IS_COMMENT = "IS_COMMENT";
        String IS_FOLLOW = "IS_FOLLOW";
        String FOLLOW = "FOLLOW";
        String UID = "UID";
        String IS_SHARE = "IS_SHARE";
        String FOLLOWERCOUNT = "FOLLOWERCOUNT";
        String RATING_UNLOCK = "RATING_UNLOCK";
        String IS_GUIDE_COMMENT = "IS_GUIDE_COMMENT";
        String IS_NOWIFI_LOADING = "IS_NOWIFI_LOADING";
        String IS_SET_PASS = "IS_SET_PASS";
        String TIPNUM = "TIPNUM";


    }

    /**
     * Field names as they appear in JSON objects; JSON keys are case-sensitive, so NameSC and
     * ImageURL must keep this capitalisation.
     */
    public interface JSON {
        String NameSC = "NameSC";
        String Link = "Link";
        String ImageURL = "ImageURL";
    }

    /**
     * The stored values are the English words Male and Female, not the field names MAN and WOMAN.
     */
    public interface SEX {
        String MAN = "Male";
        String WOMAN = "Female";
    }

    /**
     * Every code from 1 to 37 is used exactly once, so onActivityResult can tell requests apart; a
     * new request needs 38 or above to stay unique.
     */
    public interface REQUEST_CODE {
        int CAMERA = 1;
        int ALBUM = 2;
        int CROPPER = 3;
        int ONLINE_BACKGROUND = 13;
        int PICEDIT = 10;
        int STICKER = 11;
        int STICKER_DETAIL = 12;
        int UPDATE = 4;
        int POST = 5;
        int CHANNEL = 6;
        int REPORT = 7;
        int AT = 8;
        int BINDING = 9;
        int SCEMCE_ALBUM = 14;
        int SCEMCE_ALBUM_EDIT = 15;
        int AT2 = 16;
        int SPRAYGUN = 17;
        int BACKGROUND = 18;
        int LOGIN = 19;
        int PUZZLE = 20;
        int BGCHANGE = 21;
        int MOSAIC = 22;
        int GET_TAG = 23;
        int GET_TAG_2 = 24;
        int GOTOPHOTO = 25;
        int PHONE_BINDING = 26;
        int NEW_PASSWORD = 27;
        int POI = 28;
        int VIDEO_COVER = 29;
        int GET_VIDEO = 30;
        int INPUT_PASSWORD = 31;
        int MOVE_FOLDER_NAME = 32;
        int VIDEOPOST = 33;
        int CLASSIFICATION = 34;
        int OPENORCLOSED = 35;
        int SELECT_VIDEO = 36;
        int REQUECT_CODE_SDCARD = 37;
    }


    /**
     * OK and CANCEL equal Android's Activity.RESULT_OK (-1) and RESULT_CANCELED (0), and ERROR
     * equals RESULT_FIRST_USER (1); the RESULT_ fields repeat the same three values under other
     * names.
     */
    public interface RESULT_CODE {
        int CANCEL = 0;
        int ERROR = 1;
        int OK = -1;
        int RESULT_CANCELED = 0;
        int RESULT_ERROR = 1;
        int RESULT_OK = -1;
    }


    /**
     * Message codes 1 to 7 for a Handler's what field; each is distinct within this set.
     */
    public interface WHAT {
        int COMPLETE = 1;
        int SUCCESS = 2;
        int FAILURE = 3;
        int ERROR = 4;
        int DELETED = 5;
        int IMPORTED = 6;
        int GETCOVER = 7;
    }

    /**
     * Lower-case platform identifiers; FaceBook's value is facebook, so comparisons against these
     * strings must use the lower-case form.
     */
    public interface PLATFORM {
        String QQ = "qq";
        String WeChat = "wechat";
        String WeiBo = "weibo";
        String FaceBook = "facebook";
    }

    /**
     * 推送
     */
    public interface PUSH {
        /**
         * Lower-case names, unlike the upper-case values in AppConstant.KEY, so the two sets never
         * collide.
         */
        interface KEY {
            String Type = "type";
            String Data = "data";
        }

        /**
         * Each push type is a one-letter string and all four letters differ, so a received type
         * value selects at most one of them.
         */
        interface TYPE {
            String Release = "a";
            String PICDETAIL = "d";
            String Channel = "c";
            String F = "f";
        }
    }

    /**
     * This differs from the Java package com.allenex.videodownloader. It matches the prefix of the
     * download actions in ACTION.
     */
    public final static String PACKAGE_NAME = "com.funny.tools.video";
}
