// Stand-in for the Baidu map SDK 2.x (not served by any registry): a result kind the stand-in never produces.
package com.baidu.mapapi.search;

/**
 * Has no members here, unlike the SDK's share URL result.
 */
public class MKShareUrlResult {
}
