/*
 * Orders files for the file explorer listing. Every directory sorts before every plain file, and
 * within each group names compare as lowercased strings.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.fileexplorer.FileExplorerActivity;

import java.io.File;
import java.util.Comparator;

public final class FileComparator
    implements Comparator
{

    final FileExplorerActivity activity;

    // directories first, then by name ignoring case
    public int compare(Object obj, Object obj1)
    {
        File file = (File)obj;
        File file1 = (File)obj1;
        if(file.isDirectory() && !file1.isDirectory())
            return -1;
        if(!file.isDirectory() && file1.isDirectory())
            return 1;
        // Lowercasing both names puts "a.txt" before "B.txt", even though uppercase letters
        // compare lower. Names that differ only in case compare as 0.
        return file.getName().toLowerCase().compareTo(file1.getName().toLowerCase());
    }

    private FileComparator(FileExplorerActivity activity)
    {
        this.activity = activity;
    }

    public FileComparator(FileExplorerActivity activity, byte paramByte)
    {
        this(activity);
    }

}
