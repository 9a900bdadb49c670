/*
 * Plain public fields for one installed app's package, versions and name.
 */
package sdk.model;

/**
 * 已安装应用信息
 */
public class AppInfo {
    public String packageName;
    public int versionCode;
    public String versionName;
    public String appName;
}
