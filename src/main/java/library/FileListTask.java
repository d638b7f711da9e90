/*
 * Lists one directory on a background thread, keeping entries the suffix filter accepts, sorts
 * them by a numeric mode and marks entries whose path matches an already-checked file.
 * doInBackground does all the file work off the main thread, then onPostExecute hands the
 * directory path and the result to the callback on the UI thread. The constructor arguments are
 * the only state, and an AsyncTask can be executed only once, so each listing needs a new task.
 */
package library;

import android.os.AsyncTask;

import com.valvoria.fileselectorlib.bean.EssFile;
import com.valvoria.fileselectorlib.bean.EssFileFilter;
import com.valvoria.fileselectorlib.bean.EssFileListCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileListTask extends AsyncTask<Void, Void, List<EssFile>> {
    private List<EssFile> checkedFiles;
    private String directoryPath;
    private String[] fileSuffixes;
    private int sortType;
    private Boolean showHidden = false;
    private EssFileListCallBack callback;
    public FileListTask(List<EssFile> checkedFiles, String directoryPath, String[] fileSuffixes, int sortType, Boolean showHidden, EssFileListCallBack callback) {
        this.checkedFiles = checkedFiles;
        this.directoryPath = directoryPath;
        this.fileSuffixes = fileSuffixes;
        this.sortType = sortType;
        this.showHidden = showHidden;
        this.callback = callback;
    }

    @Override
    protected List<EssFile> doInBackground(Void... params) {
        File fileDir = new File(directoryPath);

        // The suffix filter decides which entries are returned; a path that is not a directory
        // also makes listFiles return null.
        File[] fileList = fileDir.listFiles(new EssFileFilter(fileSuffixes));
        if (fileList == null)
            //目录无法读取时 listFiles 返回 null
            return new ArrayList<>();

        // Arrays.asList gives a fixed-size view of the array, which is enough here because sort
        // and reverse only replace elements in place.
        List<File> list = Arrays.asList(fileList);
        // Even modes 0, 2, 4 and 6 sort ascending by name, time, size and extension, and each
        // following odd mode applies the same sort and then reverses it, so mode 3 puts the order
        // by time backwards; any other value keeps the order listFiles gave.
        if (sortType == 0) {
            Collections.sort(list, new com.valvoria.fileselectorlib.utils.FileComparators.ByName());
        } else if (sortType == 1) {
            Collections.sort(list, new com.valvoria.fileselectorlib.utils.FileComparators.ByName());
            Collections.reverse(list);
        } else if (sortType == 2) {
            Collections.sort(list, new com.valvoria.fileselectorlib.utils.FileComparators.ByTime());
        } else if (sortType == 3) {
            Collections.sort(list, new com.valvoria.fileselectorlib.utils.FileComparators.ByTime());
            Collections.reverse(list);
        } else if (sortType == 4) {
            Collections.sort(list, new com.valvoria.fileselectorlib.utils.FileComparators.BySize());
        } else if (sortType == 5) {
            Collections.sort(list, new com.valvoria.fileselectorlib.utils.FileComparators.BySize());
            Collections.reverse(list);
        } else if (sortType == 6) {
            Collections.sort(list, new com.valvoria.fileselectorlib.utils.FileComparators.ByExtension());
        } else if (sortType == 7) {
            Collections.sort(list, new com.valvoria.fileselectorlib.utils.FileComparators.ByExtension());
            Collections.reverse(list);
        }

        List<EssFile> essFiles = EssFile.fromFiles(list, showHidden);
        // For each checked file, the first converted entry with the same absolute path is marked
        // and the break stops the scan; an empty checked list leaves every entry unmarked.
        for (EssFile checkedFile : checkedFiles) {
            for (int i = 0; i < essFiles.size(); i++) {
                EssFile file = essFiles.get(i);
                if (checkedFile.getAbsolutePath().equals(file.getAbsolutePath())) {
                    essFiles.get(i).setChecked(true);
                    break;
                }
            }
        }
        return essFiles;
    }

    @Override
    protected void onPostExecute(List<EssFile> essFiles) {
        // With no callback the listing is simply discarded.
        if (callback != null) {
            callback.onFindFileList(directoryPath, essFiles);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
