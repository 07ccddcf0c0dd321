/*
 * Produces random strings of letters and digits; ImPacket uses one for its ID prefix.
 */
package cn.com.im.socketlibrary.util;

import java.util.Random;

public class StringUtils
{
    private static Random random = new Random();
    private static char chars[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

    public static String randomString(int length)
    {
        String result = null;
        // A non-positive length returns null; otherwise each character comes from the shared table
        // at a random index below 71.
        if (length > 0)
        {
            char[] c = new char[length];
            for (int i = 0; i < length; i++)
                c[i] = chars[random.nextInt(71)];
            result = new String(c);
        }
        return result;
    }
}
