/*
 * Lookup table indexed by UrlDealer.Scheme ordinal that gives each scheme a fixed number, HTTP 1
 * to UNKNOWN 5, for switch statements to use. The table is sized from values(), so it always fits
 * the enum loaded at runtime. If a named constant is missing at runtime, its NoSuchFieldError is
 * caught and that slot, like any slot for an unlisted constant, stays 0, which matches no case.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.netaccess.UrlDealer;

public final class SchemeSwitchMap {
    public static final int[] $SwitchMap$cn$com$pelrara$publicinspect$util$netaccess$UrlDealer$Scheme = new int[UrlDealer.Scheme.values().length];

    static {
        try {
            $SwitchMap$cn$com$pelrara$publicinspect$util$netaccess$UrlDealer$Scheme[UrlDealer.Scheme.HTTP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$com$pelrara$publicinspect$util$netaccess$UrlDealer$Scheme[UrlDealer.Scheme.HTTPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$com$pelrara$publicinspect$util$netaccess$UrlDealer$Scheme[UrlDealer.Scheme.FTP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$com$pelrara$publicinspect$util$netaccess$UrlDealer$Scheme[UrlDealer.Scheme.FILE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$cn$com$pelrara$publicinspect$util$netaccess$UrlDealer$Scheme[UrlDealer.Scheme.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
