package cn.com.pelrara.publicinspect;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts only files whose name does not start with the given prefix.
 */
final class PrefixExcludeFilter implements FileFilter
{

    final String prefix;

    PrefixExcludeFilter(String s)
    {
        prefix = s;
    }

    public final boolean accept(File file)
    {
        // Case-sensitive match; an empty prefix rejects every file.
        return !file.getName().startsWith(prefix);
    }
}
