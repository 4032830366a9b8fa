package org.pelsaria.zhangshiHao.ui.fragment;

import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;

public class PaikeJobsTest extends AppTest {

    private void show(String step) {
        System.out.println("### " + step + "\n" + phone.screen() + phone.notes());
    }

    public void xexplore11() throws Exception {
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pics.mkdirs();
        Files.copy(new File("stubs/server/data/img/red.png").toPath(), new File(pics, "red.png").toPath());
        Files.copy(new File("stubs/server/data/img/blue.png").toPath(), new File(pics, "blue.png").toPath());
        loggedIn().tap("首页").tap("发布").tap("发布图文");
        show("publish");
        phone.tap("#tv_right");
        show("empty");
        phone.tap("#iv_add");
        show("picker");
        phone.tap("red.png").tap("blue.png").tap("确定(2/9)");
        show("picked");
        phone.type("#et_title", "新的拍客").type("#et_content", "江边的晚霞").tap("#tv_right");
        show("published");
        phone.tap("拍客");
        show("paike");
        phone.tap("我的").tap("我的投稿");
        show("mine");
    }

    public void xexplore12() throws Exception {
        loggedIn().tap("首页").tap("发布").tap("发布视频");
        android.content.ContentResolver cr = phone.top().getContentResolver();
        android.content.ContentValues v = new android.content.ContentValues();
        v.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, "clip.mp4");
        v.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, "Movies/");
        android.net.Uri uri = cr.insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        android.database.Cursor c = cr.query(uri, new String[]{"_data"}, null, null, null);
        c.moveToFirst();
        File clip = new File(c.getString(0));
        System.out.println("CLIP " + clip);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 7_500_000L, android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888));
        clip.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/files/video.mp4").toPath(), clip.toPath());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        phone.tap("#iv_add");
        show("picking " + uri);
        org.robolectric.Shadows.shadowOf(phone.top()).callOnActivityResult(1, android.app.Activity.RESULT_OK, new android.content.Intent().setData(uri));
        phone.settle();
        show("picked");
        phone.type("#et_title", "视频标题").type("#et_content", "江边视频").tap("#tv_right");
        show("published");
        phone.tap("拍客");
        show("paike");
        phone.tap("#flVideo");
        show("video");
    }

    @Test
    public void explore13() throws Exception {
        home().tap("报料");
        show("report");
        phone.type("#etName", "张三").type("#etMobile", "13900000000").tap("#btnReport");
        show("noconsent");
        phone.tap("#btnInterview");
        show("interview picker");
        phone.tap("确定").tap("#btnAddress");
        show("address picker");
        phone.tap("确定").type("#etContent", "路口积水严重");
        show("filled");
        phone.tap("#ivPath");
        show("chooser");
        File doc = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "scene.mp4");
        doc.getParentFile().mkdirs();
        Files.copy(new File("stubs/server/data/files/video.mp4").toPath(), doc.toPath());
        org.robolectric.Shadows.shadowOf(phone.top()).callOnActivityResult(org.pelsaria.zhangshiHao.ui.activity.ReportActivity.REQUEST_CODE, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(doc)));
        phone.settle();
        show("file");
        phone.tap("#btnReport");
        show("reported");
    }
}
