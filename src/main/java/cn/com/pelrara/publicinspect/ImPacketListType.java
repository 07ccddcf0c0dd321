package cn.com.pelrara.publicinspect;

import cn.com.im.socketlibrary.packet.ImPacket;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A Gson type token for List<ImPacket>, used to parse received packet lists.
 */
public final class ImPacketListType extends TypeToken<List<ImPacket>> {
}
