/*
 * Contract for a share target: every method returns a Boolean, and the send methods take the
 * payload first, then a description and a title.
 */
package cn.com.pelrara.publicinspect.sharetools;

/**
 * 分享工具接口：授权登录与分享文字、图片、音频、视频
 */
public interface IShareTools {

	Boolean auth();

	Boolean register();

	Boolean isAuth();

	Boolean sendText(String url, String description, String title);

	Boolean sendPic(String filePath, String description, String title);

	Boolean sendAudio(String url, String description, String title);

	Boolean sendVideo(String url, String description, String title);
}
