/*
 * Keeps app settings in a Properties file named config inside the app-private directory config,
 * and caches the logged-in user. One shared instance is created on the first getAppConfig call and
 * uses that call's context for all file access. Each set reads the whole file, changes one key and
 * writes it all back. get returns an empty Properties when the file is missing or unreadable.
 * setUser saves id, uuid and iscate, and getUser rebuilds a user from those three keys when none
 * is cached.
 */
package com.welvorix.worker.data;

import android.content.Context;

import com.welvorix.worker.bean.LoginBean;
import com.welvorix.worker.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {

    public static final String PLATFORM = "2";
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";
    public static String HOME_PAGEID = "5d79b05c5328d0203900003a";
    public static String SERVICELIST_PAGEID = "5d79b0915328d0203900003b";
    public static String ADDSERVICE_PAGEID = "5d79b0a35328d0203900003c";
    public static String MINE_PAGEID = "5d79b0b95328d0203900003d";
    public static String CA_PAGEID = "5d79b0d05328d0203900003e";
    public static String DORM_PAGEID = "5d79b0ed5328d0203900003f";
    public static String INCOME_PAGEID = "5d79b1125328d02039000040";
    public static String WITHDRAWAL_PAGEID = "5d79b1245328d02039000041";
    public static String COMPETITIVENESS_PAGEID = "5d79b1465328d02039000042";


    public static  final String UUID = "uuid";
    public static  final String ID = "id";
    public static  final String ISCATE = "iscate";



    public static String pageSize = "10";

    private final static String APP_CONFIG = "config";

    private Context mContext;
    private static AppConfig appConfig;

    private LoginBean user = null;
    private LoginBean.DataBean userBean = null;


    /**
     * A context passed on any later call is ignored.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }

    /**
     * 设置配置文件
     *
     * @param key
     * @param value
     */
    public void set(String key, String value) {
        // A key for which StringUtils.isNull is true is dropped without writing. A null-like value
        // is stored as the empty string.
        if (StringUtils.isNull(key)) {
            return;
        }
        String safe_value = StringUtils.isNull(value) ? "" : value;
        // Loading and then storing the full set keeps every other key, so setUser's three calls
        // mean three full rewrites.
        Properties props = get();
        props.setProperty(key, safe_value);
        setProps(props);
    }

    /**
     * 设置存储设置信息
     *
     * @param ps
     */
    private void setProps(Properties ps) {
        FileOutputStream fos = null;
        try {
            // getDir creates the directory if needed. The output stream replaces the file, and
            // store writes every property back.
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);
            ps.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取配置文件
     *
     * @param key
     * @return
     */
    public String get(String key) {
        Properties props = get();
        // An absent key yields null.
        return (props != null) ? props.getProperty(key) : null;
    }

    /**
     * 获取配置文件信息
     *
     * @return
     */
    public Properties get() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
            props.load(fis);
        } catch (Exception e) {
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * 设置用户信息
     */
    public void setUser(LoginBean user) {
        this.user = user;
        // user.getData() must be non-null. Only id, uuid and iscate reach the file; other fields
        // stay in memory while this instance holds them.
        userBean = user.getData();
        set(ID, userBean.getId());
        set(UUID, userBean.getUuid());
        set(ISCATE, userBean.getIscate());
    }

    /**
     * 获取用户信息
     * @return
     */
    public LoginBean getUser() {
        // Once cached, the same object is returned until setUser replaces it. A user rebuilt
        // before any login has null fields from the absent keys.
        if (user == null) {
            user = new LoginBean();
            userBean = new LoginBean.DataBean();
            userBean.setId(get(ID));
            userBean.setUuid(get(UUID));
            userBean.setIscate(get(ISCATE));
            user.setData(userBean);
        }
        return user;
    }

}
