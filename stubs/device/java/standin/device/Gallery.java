// Stand-in for the phone's gallery, media scanner and video decoder: a picker offers the files in the
// phone's shared storage (Pictures, DCIM, Movies, Download, with what the app saved there) and the
// sample clip shipped in stubs/device/gallery, which a pick puts in Movies. A video's length and frame
// size are read from its MP4 header; its frames are plain (no decoding).
package standin.device;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

final class Gallery {
    private static final File SAMPLES = new File("stubs/device/gallery");
    private static final String[] FOLDERS = {Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM,
            Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS};

    private Gallery() {
    }

    /** The file with this name as the gallery or file chooser hands it over; null when the phone has none. */
    static Uri pick(String name) throws IOException {
        File file = null;
        for (int i = 0; i < FOLDERS.length && file == null; i++) {
            file = search(Environment.getExternalStoragePublicDirectory(FOLDERS[i]), name);
        }
        boolean video = name.toLowerCase().endsWith(".mp4");
        if (file == null) { // a sample: put where the phone keeps its pictures and videos
            File sample = new File(SAMPLES, name);
            if (!sample.isFile()) {
                return null;
            }
            file = new File(Environment.getExternalStoragePublicDirectory(video
                    ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES), name);
            file.getParentFile().mkdirs();
            Files.copy(sample.toPath(), file.toPath());
        }
        if (video) {
            scan(file);
        }
        return Uri.fromFile(file);
    }

    private static File search(File dir, String name) {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            File found = f.isDirectory() ? search(f, name) : f.getName().equals(name) ? f : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the media scanner records of a video: its length, its size and a plain frame every 100 ms. */
    private static void scan(File video) throws IOException {
        int[] header = mp4(video);
        String path = video.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + header[0]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + header[1]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + header[2]);
        Bitmap frame = Bitmap.createBitmap(Math.max(header[1], 1), Math.max(header[2], 1), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        for (long ms = 0; ms <= header[0]; ms += 100) {
            ShadowMediaMetadataRetriever.addFrame(path, ms * 1000, frame);
        }
    }

    /** {length in ms, width, height} from an MP4 file's movie and track headers (mvhd, tkhd); zeros where absent. */
    static int[] mp4(File file) throws IOException {
        int[] out = new int[3];
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        boxes(b, 0, b.limit(), out);
        return out;
    }

    private static void boxes(ByteBuffer b, int from, int to, int[] out) {
        for (int at = from; at + 8 <= to; ) {
            long size = b.getInt(at) & 0xffffffffL;
            String type = new String(b.array(), at + 4, 4, StandardCharsets.US_ASCII);
            size = size == 1 ? b.getLong(at + 8) : size == 0 ? to - at : size;
            if (size < 8 || at + size > to) {
                return;
            }
            int v1 = b.get(at + 8) == 1 ? 1 : 0; // version 1 boxes hold 64-bit times
            if (type.equals("moov") || type.equals("trak")) {
                boxes(b, at + 8, (int) (at + size), out);
            } else if (type.equals("mvhd")) {
                long scale = b.getInt(at + 20 + 8 * v1) & 0xffffffffL;
                long length = v1 == 1 ? b.getLong(at + 32) : b.getInt(at + 24) & 0xffffffffL;
                out[0] = scale == 0 ? 0 : (int) (length * 1000 / scale);
            } else if (type.equals("tkhd") && b.getInt(at + 84 + 12 * v1) != 0) { // the track with a picture
                out[1] = b.getInt(at + 84 + 12 * v1) >>> 16;
                out[2] = b.getInt(at + 88 + 12 * v1) >>> 16;
            }
            at += size;
        }
    }
}
