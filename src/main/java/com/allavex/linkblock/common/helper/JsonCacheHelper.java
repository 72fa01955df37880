/*
 * Stores strings in files under DirConstants.APP_HIDE_DIR_PATH and reads them back. cacheInfo
 * passes the text through Aes.encrypy and writes the result to a freshly created file.
 * readCacheInfo joins the file's lines and hands non-empty text to Aes.decrypt. Each public
 * cache/read pair binds one fixed file name to these two general methods, so a read returns only
 * what the matching cache call wrote. Failures are logged rather than thrown, and a missing or
 * unreadable file reads back as an empty string.
 */
package com.allavex.linkblock.common.helper;

import com.allavex.linkblock.common.AES.Aes;
import com.allavex.linkblock.common.constant.DirConstants;
import com.allavex.linkblock.common.util.DebugUtil;
import com.allavex.linkblock.common.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 加密缓存文件在隐藏目录下
 */
public class JsonCacheHelper {

    private static final String FILL_DATA_JS_PARSER_FILE = "fillDataJsParser.json";
    private static final String SUBMIT_DATA_JS_PARSER_FILE = "submitDataJsParser.json";
    private static final String MAIN_PAGE_FILE_NAME = "mainPageData.json";

    private static final String RECOMMEND_BANK_LIST_FILE = "recommendBankList.json";

    private static final String TAG = "JsonCacheHelper";

    public static void cacheFillDataJsParser(String info){
        cacheInfo(info, FILL_DATA_JS_PARSER_FILE);
    }

    public static String readCacheFillDataJsParser(){
        return readCacheInfo(FILL_DATA_JS_PARSER_FILE);
    }

    public static void cacheSubmitDataJsParser(String info){
        cacheInfo(info, SUBMIT_DATA_JS_PARSER_FILE);
    }

    public static String readCacheSubmitDataJsParser(){
        return readCacheInfo(SUBMIT_DATA_JS_PARSER_FILE);
    }

    public static void cacheRecommendBankList(String info) {
        cacheInfo(info, RECOMMEND_BANK_LIST_FILE);
    }

    public static String readCacheRecommendBankList() {
        return readCacheInfo(RECOMMEND_BANK_LIST_FILE);
    }

    /**
     * The path is built by plain concatenation, so APP_HIDE_DIR_PATH must end with a separator. If
     * the directory cannot be made, createNewFile below throws an IOException, which is caught and
     * logged.
     */
    public static void cacheInfo(String info, String fileName){
        OutputStream os = null;
        try {
            File dirHide = new File(DirConstants.APP_HIDE_DIR_PATH);
            if(!dirHide.exists()){
                if(dirHide.mkdirs()){
                    DebugUtil.debug(TAG, "创建目录成功");
                }else{
                    DebugUtil.debug(TAG, "创建目录失败");
                }
            }

            File file = new File(DirConstants.APP_HIDE_DIR_PATH + fileName);
            if(file.exists()){
                if(!file.delete()){
                    DebugUtil.debug(TAG, "删除缓存文件失败");
                }
            }

            // createNewFile returns false when the file still exists, for example after a failed
            // delete. In that case nothing is written and the old content stays in place.
            boolean createResult = file.createNewFile();
            if(createResult){
                os = new FileOutputStream(file);

                os.write(Aes.encrypy(info).getBytes());
            }else{
                DebugUtil.debug(TAG, "创建缓存文件失败");
            }
        } catch (IOException e) {
            DebugUtil.exception(e);
        } catch (Exception e) {
            DebugUtil.exception(e);
        }finally {
            try {
                if(os != null){
                    os.close();
                    os = null;
                }
            } catch (IOException e) {
                DebugUtil.exception(e);
            }
        }
    }

    public static String readCacheInfo(String fileName){
        String info = fileReader(DirConstants.APP_HIDE_DIR_PATH + fileName);
        // Empty content, which includes a missing file, returns "" without calling Aes.decrypt.
        return StringUtil.isNotEmpty(info) ? Aes.decrypt(info) : "";
    }

    private static String fileReader(String filePahtAndName){
        StringBuilder result = new StringBuilder(500);
        try {
            BufferedReader br = new BufferedReader(new FileReader(filePahtAndName));// 构造一个BufferedReader类来读取文件
            String s;
            // readLine strips line terminators, so multi-line content comes back joined into one
            // line with no separators.
            while ((s = br.readLine()) != null) {// 使用readLine方法，一次读一行
                result.append(s);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
