package app.ads;

import android.content.Context;
import android.text.TextUtils;

import h4.c30;
import h4.el;
import h4.id1;
import h4.kk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashSet;

import n3.n_2;

public final class AdsUtil {

   /**
    * True only when java.vendor equals this exact string.
    */
   public static boolean isAospRuntime() {
        return "The Android Project".equals(System.getProperty("java.vendor"));
    }

    public static void logTestDeviceHint(Context context, boolean isTestRequest) {

        String ret;

        if (isTestRequest) {
            ret = "This request is sent from a test device.";
        } else {
            c30 pro = el.f.a;
            String deviceId = c30.l(context);
            // 102 plus the id length is only a capacity hint. String.valueOf turns a null id into
            // "null".
            ret = new StringBuilder(102 + String.valueOf(deviceId).length()).append(
                    "Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"")
                    .append(deviceId).append("\")) to get test ads on this " +
                            "device.").toString();
        }

        z.g_2.h(ret);
    }

    public static void logAdLoadFailure(int result, Throwable pro, String aos) {

        z.g_2.h(new StringBuilder(31).append("Ad failed to load : ").append(result).toString());
        z.g_2.b(aos, pro);
        // Code 3 is only logged; every other code is also passed to n_2.B.g.e.
        if (result == 3) {
            return;
        }
        n_2.B.g.e(pro, aos);
    }

    public static boolean isAdsDisabled(int ret) {

        // The result depends only on id1.a(), whatever ret is.
        switch (ret - 1) {
            case 0:
                return !id1.a();
            default:
                return !id1.a();
        }
    }

    /**
     * Ordinals 0, 1 and 2 map to 1, 3 and 2, and any other ordinal gives 0. A null gender throws
     * NullPointerException.
     */
    public static int toGenderCode(f3.a_2 gender){

        int ret = 0;
        switch (gender.ordinal()){

            case 0:
                ret = 1;
                break;
            case 1:
                ret = 3;
                break;
            case 2:
                ret = 2;
                break;
        }
        return ret;
    }


    public static g3.a_2 toTargetingInfo(kk pro, boolean checkAds){

        HashSet keywords;

        // A null keyword list stays null rather than becoming an empty set. Otherwise it is
        // copied, which drops duplicates.
        if(pro.i != null) {
            keywords = new HashSet<>(pro.i);
        } else{
            keywords = null;
        }

        g3.a_2 targetingInfo;
        // Only 1 and 2 select a gender, and any other value gives UNKNOWN. pro.f is read as epoch
        // milliseconds.
        switch(pro.h){
            case 1:
                targetingInfo = new g3.a_2(new Date(pro.f), f3.b_2.MALE,keywords, checkAds,pro.o);
                break;
            case 2:
                targetingInfo = new g3.a_2(new Date(pro.f), f3.b_2.FEMALE,keywords, checkAds,pro.o);
                break;
            default:
                targetingInfo = new g3.a_2(new Date(pro.f), f3.b_2.UNKNOWN,keywords, checkAds,pro.o);
                break;
        }

        return targetingInfo;
    }

    /**
     * Returns null for a null or empty name. Otherwise the directory is created when missing.
     */
    public static File getOrCreateDir(String based, File parent){
        File retDir;
        if(TextUtils.isEmpty(based)){
            retDir=null;
        }else{
            retDir = new File(parent,based);
          ensureDir(retDir,false);
        }
        return retDir;
    }
   public static File getFileInDir(String dirName, String of, File file){
       File pro;

       if (!TextUtils.isEmpty(dirName)){
           if (!TextUtils.isEmpty(of)){
               pro = new File(getOrCreateDir(dirName,file),of);
               return pro;
           }
       }
       pro = null;
       return pro;
    }

    /**
     * When pathName is true, a plain file at this path is deleted first so a directory can take
     * its place. Returns the argument itself.
     */
    public static File ensureDir(File file,boolean pathName){

        if(pathName && file.exists()){
            if(!file.isDirectory()){
                file.delete();
            }
        }
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }


    /**
     * True when the path did not exist, or when it and all children were deleted. Every child is
     * still tried after a failure, and null entries count as failures.
     */
    public static boolean deleteRecursively(File file){

       boolean deleteRet;
       boolean deleteCurRet;

        if(!file.exists()){
            deleteRet = true;
        } else{
            deleteCurRet = true;
            File[] items = file.listFiles();
            if(items != null){
                for(File thisFile:items){
                    if(thisFile != null && deleteRecursively(thisFile) && deleteCurRet){
                        deleteCurRet = true;
                    }else {
                        deleteCurRet = false;
                    }
                }
            }

            if(file.delete() && deleteCurRet){
                deleteRet = true;
            } else{
                deleteRet = false;
            }
        } return deleteRet;

    }

    /**
     * Overwrites the file and returns false on any IOException while opening or writing. A failure
     * on close is ignored.
     */
    public static boolean writeBytesToFile(File file, byte[] pro){

        FileOutputStream ostream = null;

        try {
          ostream = new FileOutputStream(file);
            ostream.write(pro);
            ostream.flush();
            return true;
        } catch (IOException file1) {
            return false;
        }
        finally {
            if(ostream != null){
                try{
                    ostream.close();
                }catch(IOException pro1){

                }
            }
        }

    }
}
