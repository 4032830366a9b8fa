// Stand-in for a user with a phone (run by stubs/run-app): starts the stand-in server and the phone,
// launches the app, replays a script of steps and prints the screen after each one.
package standin.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import standin.server.NewsServer;

/**
 * Script lines: {@code tap <text or #id>}, {@code longtap <text or #id>}, {@code type #id <text>},
 * {@code enter #id}, {@code swipe <left|right|up|down> [text or #id]}, {@code drag <text or #id> <text or #id>},
 * {@code pick <file name>}, {@code back}, {@code wait <ms>}, {@code push <json>}, {@code message <json>},
 * {@code launch}, {@code show}; blank lines and lines starting with {@code #} are skipped.
 * System properties: {@code runapp.script} (file; none = launch only; {@code -} = standard input, one
 * step at a time), {@code runapp.port} (server port, 0 = any free one), {@code runapp.data} (server data dir).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure failure : result.getFailures()) { // a step that found nothing: its message; a crash: its trace
            System.out.println("FAILED: " + (failure.getException() instanceof AssertionError
                    ? failure.getMessage() : failure.getTrace()));
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("runapp.script", "");
        Iterator<String> lines = script.isEmpty() ? Collections.emptyIterator()
                : script.equals("-") ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().iterator()
                : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8).iterator();
        NewsServer server = new NewsServer(new File(System.getProperty("runapp.data", "stubs/server/data")));
        server.start(Integer.getInteger("runapp.port", 0));
        System.out.println("server: " + server.getBaseUrl());
        try {
            Phone phone = Phone.boot(server).launch();
            show("launch", phone);
            while (lines.hasNext()) {
                String line = lines.next().trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] words = line.split("\\s+", 2);
                String arg = words.length > 1 ? words[1] : "";
                switch (words[0]) {
                    case "tap": phone.tap(arg); break;
                    case "longtap": phone.longTap(arg); break;
                    case "type": {
                        String[] idText = arg.split("\\s+", 2);
                        phone.type(idText[0], idText.length > 1 ? idText[1] : "");
                        break;
                    }
                    case "enter": phone.enter(arg); break;
                    case "swipe": {
                        String[] dirOver = arg.split("\\s+", 2);
                        phone.swipe(dirOver[0], dirOver.length > 1 ? dirOver[1] : null);
                        break;
                    }
                    case "drag": {
                        String[] fromTo = arg.split("\\s+", 2);
                        phone.drag(fromTo[0], fromTo.length > 1 ? fromTo[1] : "");
                        break;
                    }
                    case "pick": phone.pick(arg); break;
                    case "back": phone.back(); break;
                    case "wait": phone.idle(Long.parseLong(arg)); break;
                    case "push": phone.push(arg); break;
                    case "message": phone.message(arg); break;
                    case "launch": phone = phone.reopen(); break;
                    case "show": break;
                    default: throw new IllegalArgumentException("unknown step: " + line);
                }
                show(line, phone);
            }
        } finally {
            server.stop();
        }
    }

    private static void show(String step, Phone phone) {
        System.out.println("\n> " + step);
        for (String note : phone.notes()) {
            System.out.println("  (" + note + ")");
        }
        System.out.print(phone.screen());
        System.out.flush();
    }
}
