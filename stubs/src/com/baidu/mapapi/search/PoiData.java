// Stand-in for the Baidu map SDK 2.x (not served by any registry): the POI table stubs/data/baidu_pois.csv on the class path.
package com.baidu.mapapi.search;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Columns: uid,name,tags,address,city,district,street,lat,lon,type,cater. */
final class PoiData {
    private static List<String[]> rows;

    static synchronized List<String[]> rows() {
        if (rows == null) {
            InputStream in = PoiData.class.getResourceAsStream("/baidu_pois.csv");
            if (in == null) {
                throw new IllegalStateException("baidu_pois.csv is not on the class path");
            }
            List<String[]> read = new ArrayList<String[]>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                r.readLine();
                for (String line; (line = r.readLine()) != null; ) {
                    if (!line.isBlank()) {
                        // Fields are split on every comma with no quoting, so a value must not
                        // contain a comma; the -1 limit keeps trailing empty fields, so every row
                        // keeps all eleven columns.
                        read.add(line.split(",", -1));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            rows = read;
        }
        return rows;
    }

    static GeoPoint pt(String[] r) {
        return new GeoPoint((int) Math.round(Double.parseDouble(r[7]) * 1e6), (int) Math.round(Double.parseDouble(r[8]) * 1e6));
    }

    /** The key is part of the name, a tag or the address. */
    static boolean matches(String[] r, String key) {
        return key != null && !key.isEmpty() && (r[1].contains(key) || r[2].contains(key) || r[3].contains(key));
    }

    static boolean inCity(String[] r, String city) {
        // Dropping 市 from both sides lets "北京市" match "北京"; a null or empty city matches every
        // row.
        return city == null || city.isEmpty() || r[4].replace("市", "").equals(city.replace("市", ""));
    }

    /** Rows within radius metres of p, nearest first. */
    static List<String[]> near(GeoPoint p, double radius) {
        List<String[]> out = new ArrayList<String[]>();
        for (String[] r : rows()) {
            if (DistanceUtil.getDistance(p, pt(r)) <= radius) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparingDouble(r -> DistanceUtil.getDistance(p, pt(r))));
        return out;
    }

    /** The bus or subway stop of the city nearest to p. */
    static MKPlanNode stop(GeoPoint p, String city) {
        for (String[] r : near(p, Double.MAX_VALUE)) {
            if (inCity(r, city) && (r[9].equals("1") || r[9].equals("3"))) {
                return node(r);
            }
        }
        return null;
    }

    static MKPlanNode node(String[] r) {
        MKPlanNode n = new MKPlanNode();
        n.name = r[1];
        n.pt = pt(r);
        return n;
    }

    static ArrayList<MKPoiInfo> infos(List<String[]> found) {
        ArrayList<MKPoiInfo> out = new ArrayList<MKPoiInfo>();
        for (String[] r : found) {
            MKPoiInfo info = new MKPoiInfo();
            info.uid = r[0];
            info.name = r[1];
            info.address = r[3];
            info.pt = pt(r);
            info.ePoiType = Integer.parseInt(r[9]);
            info.hasCaterDetails = r[10].equals("1");
            out.add(info);
        }
        return out;
    }
}
