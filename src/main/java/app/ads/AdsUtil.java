/*
 * Static helpers for ad code: logging a test-device hint or a load failure, mapping error codes
 * and request fields into the mediation request types, and small file tasks. No state is shared;
 * each method works on its arguments and static members of other classes. getFileInDir builds on
 * getOrCreateDir, which calls ensureDir, so asking for a file path also creates its parent
 * directory.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.ads.AdRequest;
import com.google.ads.mediation.MediationAdRequest;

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
    * True only when the java.vendor property equals this exact text; a null property gives false.
    */
   public static boolean isAospRuntime() {
        return "The Android Project".equals(System.getProperty("java.vendor"));
    }

    public static void logTestDeviceHint(Context context, boolean isTestRequest) {

        String message;

        if (isTestRequest) {
            message = "This request is sent from a test device.";
        } else {
            c30 clientUtil = el.f.a;
            String deviceId = c30.l(context);
            // The capacity is 102 plus the id's length, enough for the fixed text around it, so
            // the builder need not grow; String.valueOf counts a null id as the four characters
            // "null", matching what append writes.
            message = new StringBuilder(102 + String.valueOf(deviceId).length()).append(
                    "Use RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(\"")
                    .append(deviceId).append("\")) to get test ads on this " +
                            "device.").toString();
        }

        z.g_2.h(message);
    }

    public static void logAdLoadFailure(int errorCode, Throwable error, String message) {

        z.g_2.h(new StringBuilder(31).append("Ad failed to load : ").append(errorCode).toString());
        z.g_2.b(message, error);
        // Code 3 is still logged above but skips the n_2.B.g.e call.
        if (errorCode == 3) {
            return;
        }
        n_2.B.g.e(error, message);
    }

    public static boolean isAdsDisabled(int ret) {

        // Both branches call id1.a(), so the result is its negation for every value of ret.
        switch (ret - 1) {
            case 0:
                return !id1.a();
            default:
                return !id1.a();
        }
    }

    /**
     * Ordinals 0, 1 and 2 map to 1, 3 and 2, and any other ordinal gives 0. A null error code throws
     * NullPointerException.
     */
    public static int toErrorCode(AdRequest.ErrorCode errorCode){

        int ret = 0;
        switch (errorCode.ordinal()){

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


    public static MediationAdRequest toTargetingInfo(kk request, boolean testing){

        HashSet keywords;

        if(request.i != null) {
            // The keywords are copied into a new set, so later changes to request.i do not reach
            // the returned request; a null list stays null.
            keywords = new HashSet<>(request.i);
        } else{
            keywords = null;
        }

        MediationAdRequest targetingInfo;
        // Only 1 and 2 select a gender, and any other value gives UNKNOWN. request.f is read as epoch
        // milliseconds.
        switch(request.h){
            case 1:
                targetingInfo = new MediationAdRequest(new Date(request.f), AdRequest.Gender.MALE,keywords, testing,request.o);
                break;
            case 2:
                targetingInfo = new MediationAdRequest(new Date(request.f), AdRequest.Gender.FEMALE,keywords, testing,request.o);
                break;
            default:
                targetingInfo = new MediationAdRequest(new Date(request.f), AdRequest.Gender.UNKNOWN,keywords, testing,request.o);
                break;
        }

        return targetingInfo;
    }

    public static File getOrCreateDir(String name, File parent){
        File retDir;
        // TextUtils.isEmpty covers both null and "", so neither touches the file system.
        if(TextUtils.isEmpty(name)){
            retDir=null;
        }else{
            retDir = new File(parent,name);
          // Passing false means an existing plain file with this name is kept, so the returned
          // File may not be a directory.
          ensureDir(retDir,false);
        }
        return retDir;
    }
   public static File getFileInDir(String dirName, String fileName, File parent){
       if (!TextUtils.isEmpty(dirName)){
           if (!TextUtils.isEmpty(fileName)){
               // The parent directory is created as a side effect, but the file itself is not.
               return new File(getOrCreateDir(dirName,parent),fileName);
           }
       }
       return null;
    }

    /**
     * When replaceFile is true, a plain file at this path is deleted first so a directory can take
     * its place. Returns the argument itself.
     */
    public static File ensureDir(File file,boolean replaceFile){

        if(replaceFile && file.exists()){
            if(!file.isDirectory()){
                file.delete();
            }
        }
        if(!file.exists()){
            // The result of mkdirs is ignored, so callers must check the directory exists if that
            // matters.
            file.mkdirs();
        }
        return file;
    }


    public static boolean deleteRecursively(File file){

       boolean deleteRet;
       boolean deleteCurRet;

        if(!file.exists()){
            // A path that is already gone counts as a successful delete.
            deleteRet = true;
        } else{
            deleteCurRet = true;
            // listFiles gives null for a plain file or on an I/O error; then only the file itself
            // is deleted.
            File[] items = file.listFiles();
            if(items != null){
                for(File thisFile:items){
                    // The recursive call comes before the flag in the condition, so every child is
                    // still tried after one fails; once false, the flag stays false.
                    if(thisFile != null && deleteRecursively(thisFile) && deleteCurRet){
                        deleteCurRet = true;
                    }else {
                        deleteCurRet = false;
                    }
                }
            }

            // delete() runs first, so the directory delete is tried even when a child failed; it
            // returns false then if entries remain.
            if(file.delete() && deleteCurRet){
                deleteRet = true;
            } else{
                deleteRet = false;
            }
        } return deleteRet;

    }

    public static boolean writeBytesToFile(File file, byte[] bytes){

        FileOutputStream outputStream = null;

        try {
          // An existing file is truncated; a path that cannot be opened throws
          // FileNotFoundException, an IOException, so the method returns false.
          outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            outputStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
        finally {
            if(outputStream != null){
                try{
                    // A failed close is ignored, so the result decided in the try block stands.
                    outputStream.close();
                }catch(IOException ignored){

                }
            }
        }

    }
}
