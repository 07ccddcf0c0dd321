/*
 * Callback that plays a voice file by its local path; DownloadMediaListener exposes it to its
 * download callbacks.
 */
package cn.com.pelrara.publicinspect.im.chat;

public interface IPlayVoice {
    public void play(String localPath);
}
