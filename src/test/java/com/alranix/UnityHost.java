package com.alranix;

import android.os.SystemClock;

import com.alranix.service.JniService;
import com.alranix.service.PropertyService;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * The example: plays Unity's part. It starts the game-server stand-in and AppActivity, then makes each
 * JniService call given in -Dcalls ("name arg arg; name arg ...") and prints what Unity hears.
 * Run: mvn -q test -Dtest=UnityHost -Dcalls="hideLogo; showAD 4 level_end; toPay 2"
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private int printed = 0;

    @Test
    public void run() throws Exception {
        UnitySide.launch();
        GameServer.start(new URL(PropertyService.getInstance().getPropertie("gameServiceUrl")).getPort());
        try {
            settle();
            for (String call : System.getProperty("calls", "").split(";")) {
                String[] words = call.trim().split("\\s+");
                if (words[0].isEmpty()) {
                    continue;
                }
                System.out.println("> " + call.trim());
                Object answer = invoke(words[0], Arrays.copyOfRange(words, 1, words.length));
                if (answer != null) {
                    System.out.println("  returns " + answer);
                }
                settle();
            }
        } finally {
            GameServer.stop();
        }
    }

    private static Object invoke(String name, String[] args) throws Exception {
        for (Method method : JniService.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != args.length) {
                continue;
            }
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = types[i] == int.class ? (Object) Integer.parseInt(args[i])
                        : types[i] == boolean.class ? (Object) Boolean.parseBoolean(args[i]) : args[i];
            }
            Object target = Modifier.isStatic(method.getModifiers()) ? null : new JniService();
            return method.invoke(target, values);
        }
        throw new IllegalArgumentException("JniService has no " + name + " taking " + args.length);
    }

    /** Runs the main looper and waits for background work until Unity has heard nothing new for a while. */
    private void settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1500) {
            UnitySide.idle();
            List<String> heard = UnitySide.heard();
            for (String message : heard.subList(printed, heard.size())) {
                System.out.println("  Unity hears " + message);
                printed++;
                quietSince = System.currentTimeMillis();
            }
            SystemClock.sleep(50);
        }
    }
}
