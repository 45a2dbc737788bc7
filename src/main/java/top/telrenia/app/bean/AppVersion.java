/*
 * Read-only version record: a numeric code, a description, a force flag and a package file name.
 * Nothing here assigns the fields, so any left unfilled stay 0 or null.
 */
package top.telrenia.app.bean;

/**
 * 应用版本
 */
public class AppVersion {

    private int versionCode;
    private String versionDesc;
    /**
     * 1 为强制更新
     */
    private int isForce;
    /**
     * 安装包文件名
     */
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }
}
