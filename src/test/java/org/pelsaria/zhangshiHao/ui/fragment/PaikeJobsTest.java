/*
 * Covers the paike channel end to end on the simulated phone: liking, commenting, replying,
 * sharing and playing in the feed; publishing pictures and a video; and sending a news tip with a
 * file. The publish tests check the server's side directly. fetch reads URLs with java.net.URL,
 * outside the app's HTTP client, and post reads page 1 of category 66 as JSON. Sample media go on
 * the phone first, through onPhone or a Phone.pick that must come before the tap that opens the
 * chooser. Uploads are compared with those files byte for byte.
 */
package org.pelsaria.zhangshiHao.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.pelsaria.zhangshiHao.AppTest;

/** The paike feed, posting pictures and a video, and a news tip. */
public class PaikeJobsTest extends AppTest {
    /**
     * The sample clip; a pick of clip.mp4 copies it into the phone's Movies folder when no file of
     * that name is there, and uploaded videos must match it.
     */
    private static final File CLIP = new File("stubs/device/gallery/clip.mp4");

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The newest post of the paike channel, as the server lists it. */
    private JsonObject newestPost() throws Exception {
        return post(0);
    }

    /**
     * Reads data.list[index] of page 1; an index past the end of the list throws from Gson's
     * JsonArray.get.
     */
    private JsonObject post(int index) throws Exception {
        String feed = new String(fetch(server.getBaseUrl() + "api/articles?category_id=66&page=1"), "UTF-8");
        return JsonParser.parseString(feed).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list").get(index).getAsJsonObject();
    }

    /** A file copied into a folder of the phone's shared storage. */
    private static File onPhone(String folder, File from) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), from.getName());
        file.getParentFile().mkdirs();
        // Files.copy without options throws if the file is already there, so each name can be
        // placed only once while that file stays.
        Files.copy(from.toPath(), file.toPath());
        return file;
    }

    @Test
    public void theFeedLikesCommentsRepliesSharesAndPlays() {
        loggedIn().tap("拍客");
        assertTrue(phone.screen(), phone.shows("拍客小王") && phone.find("今天的九龙江真美！") != null && phone.shows("漳州网友: 拍得真美"));
        phone.tap("#tv_zancount");
        assertEquals("3", text("#tv_zancount"));
        phone.tap("#tv_pinglun").type("#et_search", "赌博好看").tap("#tv_send");
        assertTrue(phone.notes().toString().contains("敏感词"));
        phone.type("#et_search", "好看").tap("#tv_send").tap("漳州网友: 拍得真美").type("#et_search", "再拍一张").tap("#tv_send");
        assertEquals("4", text("#tv_pinglun"));
        phone.swipe("down", null).tap("#tv_zancount");
        // After the reload the second like is refused: the toast says it was already given and the
        // count stays at 3.
        assertTrue(phone.notes().contains("toast: 您已点赞") && text("#tv_zancount").equals("3"));
        phone.tap("今天的九龙江真美！");
        assertTrue(phone.screen(), phone.shows("漳州网友: 好看") && phone.shows("漳州网友 回复 漳州网友: 再拍一张"));
        phone.tap("#commonTitle_iv_setting").tap("微信");
        assertTrue(phone.notes().contains("toast: 分享成功"));
        phone.back().swipe("up", null).tap("#flVideo");
        assertEquals(server.getBaseUrl() + "files/video.mp4", phone.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void picturesAreCompressedUploadedAndPublished() throws Exception {
        onPhone(Environment.DIRECTORY_PICTURES, new File("stubs/server/data/img/red.png"));
        onPhone(Environment.DIRECTORY_PICTURES, new File("stubs/server/data/img/blue.png"));
        loggedIn().tap("发布").tap("发布图文").tap("#tv_right");
        assertTrue(phone.notes().contains("toast: 内容不能为空"));
        // The confirm button's label shows 2 picked of at most 9.
        phone.tap("#iv_add").tap("red.png").tap("blue.png").tap("确定(2/9)");
        phone.type("#et_title", "江边晚霞").type("#et_content", "今晚的江边晚霞").tap("#tv_right");
        assertTrue(phone.screen(), phone.notes().contains("toast: 发布成功") && phone.shows("#tv_right1"));
        JsonObject post = newestPost();
        assertEquals("江边晚霞", post.get("title").getAsString());
        assertEquals(2, post.getAsJsonArray("thumbs").size());
        String picture = post.getAsJsonArray("thumbs").get(0).getAsString();
        assertTrue(picture, picture.matches(".*/zhangshihao/images/\\d{6}/\\d{2}/[0-9a-f]{32}\\.jpg"));
        // JPEG data starts with 0xFF and PNG with 0x89, so a picture stored as the uploaded PNG
        // would fail here.
        assertEquals((byte) 0xFF, fetch(picture)[0]); // stored as the compressor's JPEG
        phone.tap("拍客");
        assertTrue(phone.screen(), phone.find("今晚的江边晚霞") != null);
        phone.tap("我的").tap("我的投稿");
        assertTrue(phone.screen(), phone.find("今晚的江边晚霞") != null);
    }

    @Test
    public void aPickedVideoAndItsCoverAreUploadedAndPublished() throws Exception {
        // pick() only records the name; the following tap on #iv_add opens the chooser, which
        // receives it.
        loggedIn().tap("发布").tap("发布视频").pick("clip.mp4").tap("#iv_add"); // from the phone's gallery
        phone.type("#et_title", "花博会").type("#et_content", "花博会夜景").tap("#tv_right");
        assertTrue(phone.screen(), phone.notes().contains("toast: 发布成功") && phone.shows("#tv_right1"));
        assertEquals("花博会", newestPost().get("title").getAsString());
        // The second-newest post must differ, so one publish made exactly one post.
        assertNotEquals("published once", "花博会", post(1).get("title").getAsString());
        phone.tap("拍客").tap("#flVideo");
        String played = phone.top().getIntent().getStringExtra("url");
        assertTrue(played, played.matches(".*/zhangshihao/files/\\d{6}/\\d{2}/[0-9a-f]{32}\\.mp4"));
        assertArrayEquals(Files.readAllBytes(CLIP.toPath()), fetch(played));
    }

    @Test
    public void aNewsTipWithAFileIsStoredAndAnEmptyFieldIsRefused() throws Exception {
        home().tap("报料").type("#etName", "张三").type("#etMobile", "13900000000").tap("#btnReport");
        assertTrue(phone.notes().contains("toast: 请选择是否同意采访播出"));
        // The swipe on #wheel_city moves the city wheel; the address asserted below is what it
        // settles on.
        phone.tap("#btnInterview").tap("不愿意").tap("确定").tap("#btnAddress").swipe("up", "#wheel_city").tap("确定");
        phone.type("#etContent", "路口积水严重").pick("clip.mp4").tap("#ivPath").tap("#btnReport");
        assertTrue(phone.screen(), phone.notes().contains("toast: 发布成功") && phone.shows("#ivReport"));
        JsonObject tip = server.tips().get(0);
        // file_url is taken out because its name varies; the rest is compared as exact JSON text,
        // so field order and any extra field matter.
        String fileUrl = tip.remove("file_url").getAsString();
        assertEquals("{\"name\":\"张三\",\"tels\":\"13900000000\",\"agree_interview\":\"不愿意\","
                + "\"address\":\"福建省厦门市思明区\",\"content\":\"路口积水严重\"}", tip.toString());
        // %2F is an encoded slash, so the file key sits in one path segment; the port is whatever
        // the server took.
        assertTrue(fileUrl, fileUrl.matches("http://127\\.0\\.0\\.1:\\d+/zhangshihao/files%2F.*\\.mp4"));
        assertArrayEquals(Files.readAllBytes(CLIP.toPath()), fetch(fileUrl));
    }
}
