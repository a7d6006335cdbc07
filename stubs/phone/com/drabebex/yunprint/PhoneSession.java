/*
 * Device stand-in (the phone), driven by standard input, one command a line:
 *   launch               start the app at its launcher activity (again: a later start, same storage)
 *   screen               foreground activity, then every visible view: id, class, bounds, text
 *   tap ID|TEXT          click the view with that id name, or the first one showing that text; ID#N or
 *                        TEXT#N: the Nth of several (from 1). A row of a list or grid (AdapterView) is
 *                        clicked as an item (performItemClick); a disabled view takes no tap
 *   type ID TEXT         put TEXT into the text field with that id
 *   back                 the back key
 *   wait [MS]            let the main looper and background work run (default 1000 ms)
 *   shot FILE.png        screenshot of the top window (native graphics)
 *   open URL             another app opens a link (ACTION_VIEW)
 *   send FILE            another app shares a file into the app (ACTION_SEND)
 *   scan TEXT            the camera sees a QR code with that text
 *   push JSON            the push service delivers a message ("push open JSON": its notification is tapped)
 *   location LAT LNG     the phone's GPS fix
 *   photo FILE           a picture lands in the phone's gallery (DCIM/Camera)
 *   pick FILE            the gallery another app was asked for hands back FILE
 *   camera FILE          the camera another app was asked for takes FILE as its photo; if none was
 *                        asked, the camera the app opened itself sees FILE (PhoneCamera)
 *   elsewhere TEL        another phone logs in with that number (the server ends this one's session)
 *   js METHOD [ARG]      the web page's script calls METHOD (with ARG) of the app's JavaScript bridge
 *   net off|on           the phone loses / regains its connection (CONNECTIVITY_CHANGE)
 *   boot                 the phone has started up (BOOT_COMPLETED)
 *   quit                 end (EOF too)
 * It follows the activities the app starts like an activity stack, hands results of
 * startActivityForResult back, runs the services the app starts, and shows dialogs and popups
 * over the activity.
 */
package com.drabebex.yunprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = BaseApp.class)
public class PhoneSession {

    /** An activity on the stack, with the request code it was started for (-1: none). */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private static final String END = new String("end of input");
    private final Deque<Entry> stack = new ArrayDeque<>();
    private android.widget.Toast lastToast;
    /** The last request another app (gallery, camera) was asked to answer, and who asked. */
    private ShadowActivity.IntentForResult outside;
    private Activity outsideCaller;

    private Activity top() {
        return stack.peek().controller.get();
    }

    @Test
    public void run() throws Exception {
        launch();
        // Commands arrive on their own thread; between them the phone keeps running in real
        // time (main looper, posted and delayed work), as a device does while nobody touches it.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                for (String l; (l = in.readLine()) != null; ) lines.put(l);
            } catch (Exception ignored) {
                // end of input
            }
            lines.add(END);
        }, "phone-input");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            if (line == null) {
                if (!stack.isEmpty()) settleReporting(20);
                continue;
            }
            if (line == END) return;
            String[] w = line.trim().split("\\s+", 3);
            System.out.println("$ " + line.trim());
            try {
                if (!command(w)) return;
            } catch (Exception e) {
                System.out.println("error " + e);
            }
            settleReporting();
            if (stack.isEmpty()) System.out.println("app finished (launch starts it again)");
        }
    }

    /** Runs one command; false ends the session. */
    private boolean command(String[] w) throws Exception {
        switch (w[0]) {
            case "":
                break;
            case "quit":
                return false;
            case "launch":
                launch();
                break;
            case "screen":
                screen();
                break;
            case "tap":
                tap(find(line(w, 1)));
                break;
            case "type": {
                TextView field = (TextView) find(w[1]);
                field.requestFocus();
                field.setText(w.length > 2 ? w[2] : "");
                break;
            }
            case "back":
                top().onBackPressed();
                break;
            case "wait":
                waitFor(w.length > 1 ? Long.parseLong(w[1]) : 1000);
                break;
            case "shot":
                shot(w[1]);
                break;
            case "open": {
                // another app (a browser, a message) opens a link
                Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(w[1]))
                        .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RuntimeEnvironment.getApplication().startActivity(view);
                break;
            }
            case "send": {
                // another app shares a file into the app
                java.io.File file = new java.io.File(line(w, 1)).getAbsoluteFile();
                String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(file.getName());
                String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
                Intent send = new Intent(Intent.ACTION_SEND).setType(type != null ? type : "application/octet-stream")
                        .putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(file))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RuntimeEnvironment.getApplication().startActivity(send);
                break;
            }
            case "scan": {
                // the camera sees a QR code with that text
                View scanner = findScanner(top().getWindow().getDecorView());
                if (scanner == null) throw new IllegalStateException("no camera view on this screen");
                ((cn.bingoogolapple.qrcode.core.QRCodeView) scanner).cameraSees(line(w, 1));
                break;
            }
            case "push": {
                // the push service delivers a message; "push open JSON": the person taps its notification
                boolean open = w.length > 2 && w[1].equals("open");
                Intent push = new Intent(open ? "cn.jpush.android.intent.NOTIFICATION_OPENED" : "cn.jpush.android.intent.MESSAGE_RECEIVED")
                        .addCategory(RuntimeEnvironment.getApplication().getPackageName())
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                        .putExtra("cn.jpush.android.EXTRA", open ? w[2] : line(w, 1));
                RuntimeEnvironment.getApplication().sendBroadcast(push);
                break;
            }
            case "location":
                // the phone's GPS fix
                PhoneLocation.set(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                break;
            case "photo":
                // a picture taken with the phone's camera lands in its gallery
                PhoneMedia.put(new java.io.File(line(w, 1)));
                break;
            case "pick":
            case "camera": {
                // the gallery hands back a picture / the camera takes FILE as its photo
                if (outside == null && w[0].equals("camera")) {
                    // no app was asked: the phone's camera, opened by the app itself, sees FILE
                    PhoneCamera.sees(new java.io.File(line(w, 1)));
                    break;
                }
                if (outside == null) throw new IllegalStateException("no app was asked for a picture");
                java.io.File file = new java.io.File(line(w, 1)).getAbsoluteFile();
                Intent result = new Intent();
                if (w[0].equals("pick")) {
                    result.setData(android.net.Uri.fromFile(file));
                } else {
                    android.net.Uri out = outside.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                    if (out != null) java.nio.file.Files.copy(file.toPath(), new java.io.File(out.getPath()).toPath(),
                            java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
                shadowOf(outsideCaller).receiveResult(outside.intent, Activity.RESULT_OK, result);
                outside = null;
                break;
            }
            case "elsewhere": {
                // another phone logs in with this number: the server ends this phone's session
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                        System.getProperty("yunprint.api.url") + "/admin/login-elsewhere?tel=" + w[1]).openConnection();
                c.setRequestMethod("POST");
                System.out.println("server answered " + c.getResponseCode());
                c.disconnect();
                break;
            }
            case "js": {
                // the page's script calls a method of the object the app registered with the web view
                Deque<View> views = new ArrayDeque<>(windows());
                View web = null;
                while (!(web instanceof android.webkit.WebView) && !views.isEmpty()) {
                    web = views.poll();
                    if (web instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) web).getChildCount(); i++) views.add(((ViewGroup) web).getChildAt(i));
                }
                if (!(web instanceof android.webkit.WebView)) throw new IllegalStateException("no web page on this screen");
                java.util.Map<?, ?> bridges = org.robolectric.util.ReflectionHelpers.getField(shadowOf((android.webkit.WebView) web), "javascriptInterfaces");
                java.lang.reflect.Method called = null;
                Object bridge = null;
                for (Object b : bridges.values()) {
                    for (java.lang.reflect.Method m : b.getClass().getMethods()) {
                        if (m.getName().equals(w[1]) && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)
                                && m.getParameterCount() == w.length - 2) {
                            called = m;
                            bridge = b;
                        }
                    }
                }
                if (called == null) throw new IllegalArgumentException("the page's bridge has no method " + w[1] + " taking " + (w.length - 2) + " argument(s)");
                Object back = called.invoke(bridge, (Object[]) java.util.Arrays.copyOfRange(w, 2, w.length));
                System.out.println("js returned " + (called.getReturnType() == void.class ? "nothing" : back));
                break;
            }
            case "net": {
                // the phone's connection (mobile data) goes or comes back, and the system tells the apps
                boolean on = w[1].equals("on");
                android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                        RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
                if (!on) shadowOf(cm).setActiveNetworkInfo(null); // no network (this also forgets the networks' states)
                for (int type : new int[]{android.net.ConnectivityManager.TYPE_WIFI, android.net.ConnectivityManager.TYPE_MOBILE}) {
                    boolean up = on && type == android.net.ConnectivityManager.TYPE_MOBILE;
                    android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                            up ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                            type, 0, true, up ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED);
                    shadowOf(cm).setNetworkInfo(type, info);
                    if (up) shadowOf(cm).setActiveNetworkInfo(info);
                }
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
                break;
            }
            case "boot":
                // the phone has started up: the system tells the apps
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
                break;
            default:
                System.out.println("unknown command " + w[0]);
        }
        return true;
    }

    private static String line(String[] w, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < w.length; i++) sb.append(i > from ? " " : "").append(w[i]);
        return sb.toString();
    }

    /** A finger's tap: on the clickable view, or on the row of a list it is in; a disabled view takes none. */
    private static void tap(View v) {
        View row = v;
        while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        boolean item = !v.isClickable() && row.getParent() instanceof AdapterView;
        for (View a = item ? row : v; a != null; a = a.getParent() instanceof View ? (View) a.getParent() : null) {
            if (!a.isEnabled()) {
                System.out.println("disabled " + describe(a) + (a == v ? "" : " (holding " + describe(v) + ")"));
                return;
            }
        }
        if (item) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            System.out.println(list.performItemClick(row, position, list.getItemIdAtPosition(position))
                    ? "clicked item " + position + " of " + describe(list) : "no item click listener on " + describe(list));
            return;
        }
        System.out.println(v.performClick() ? "clicked " + describe(v) : "no click listener on " + describe(v));
    }

    /** A fresh start of the app at its launcher activity; what the app stored stays. */
    private void launch() throws Exception {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop().controller;
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // the person has allowed what the app asks for (camera, location, storage)
        String[] wanted = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (wanted != null) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames (animations) follow the clock, as a screen refreshes in real time
        // QQ and WeChat are installed on the phone (the app checks); their activities are another app's
        for (String other : new String[] {"com.tencent.mobileqq", "com.tencent.mm"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = other;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // the download library's service runs in the device and answers the app's bindService; the app's startService reaches the same one
        Intent download = new Intent(RuntimeEnvironment.getApplication(),
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
        org.robolectric.android.controller.ServiceController<? extends android.app.Service> downloader =
                Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class, download).create();
        services.put(download.getComponent().getClassName(), downloader);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(download.getComponent(),
                downloader.get().onBind(download));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        stack.push(new Entry(Robolectric.buildActivity(activityClass(launch), launch).setup(), launch, -1));
        System.out.println("launched " + top().getClass().getName() + " (app " + RuntimeEnvironment.getApplication().getClass().getName() + ")");
        settle();
    }

    private void waitFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            settle();
            if (stack.isEmpty()) return;
        }
    }

    /** settle(), after letting the clock run for ms; an exception the app throws is shown, not fatal. */
    private void settleReporting(long... ms) {
        try {
            if (ms.length > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms[0]));
            settle();
            frame();
        } catch (Exception e) {
            System.out.println("app error " + e);
            e.printStackTrace(System.out);
        }
    }

    private final Canvas frameCanvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

    /** Draws the windows as the screen would, which moves scroll-driven animations on (drawers, pagers). */
    private void frame() {
        for (View root : windows()) {
            root.draw(frameCanvas);
        }
    }

    /** Runs due main-looper tasks, runs started services, follows started activities, pops finished ones. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            runService(service);
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("toast \"" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\"");
        }
        lastToast = toast;
        boolean changed = true;
        while (changed) {
            changed = false;
            ShadowActivity.IntentForResult next;
            while ((next = nextStarted()) != null) {
                changed = true;
                Class<? extends Activity> cls = activityClass(next.intent);
                if (cls == null) {
                    System.out.println("started outside the app: " + next.intent);
                    if (next.requestCode >= 0 && !stack.isEmpty()) {
                        outside = next;
                        outsideCaller = top();
                    }
                    continue;
                }
                if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    while (!stack.isEmpty()) {
                        ActivityController<? extends Activity> c = stack.pop().controller;
                        if (!c.get().isDestroyed()) c.pause().stop().destroy();
                    }
                } else if (bringToFront(cls, next.intent)) {
                    continue;
                }
                Entry prev = stack.peek();
                if (prev != null) prev.controller.pause();
                stack.push(new Entry(Robolectric.buildActivity(cls, next.intent).setup(), next.intent, next.requestCode));
                if (prev != null && !prev.controller.get().isFinishing()) prev.controller.stop();
                System.out.println("-> " + cls.getName());
                shadowOf(Looper.getMainLooper()).idle();
            }
            // finished activities anywhere in the stack go; results reach the one below
            List<Entry> all = new ArrayList<>(stack);
            for (int i = 0; i < all.size(); i++) {
                Entry e = all.get(i);
                if (!e.controller.get().isFinishing()) continue;
                changed = true;
                boolean wasTop = e == stack.peek();
                stack.remove(e);
                if (!e.controller.get().isDestroyed()) {
                    e.controller.pause().stop().destroy();
                }
                Entry below = i + 1 < all.size() ? all.get(i + 1) : null;
                if (below != null && e.requestCode >= 0) {
                    ShadowActivity finished = shadowOf(e.controller.get());
                    shadowOf(below.controller.get()).receiveResult(e.intent, finished.getResultCode(), finished.getResultIntent());
                }
                if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
                    stack.peek().controller.restart().resume();
                    System.out.println("<- " + top().getClass().getName());
                }
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
        }
    }

    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private int serviceStarts;

    /** As the system does: the app's service is created once (again after it stopped itself), each start reaches onStartCommand. */
    private void runService(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends android.app.Service> cls;
        try {
            cls = Class.forName(String.valueOf(name)).asSubclass(android.app.Service.class);
        } catch (ClassNotFoundException e) {
            System.out.println("started outside the app: " + intent);
            return;
        }
        org.robolectric.android.controller.ServiceController<? extends android.app.Service> c = services.get(name);
        if (c == null || shadowOf(c.get()).isStoppedBySelf()) {
            if (c != null) c.destroy();
            c = Robolectric.buildService(cls, intent).create();
            services.put(name, c);
        }
        c.withIntent(intent).startCommand(0, ++serviceStarts);
        System.out.println("service " + name + " started");
    }

    /** A singleTask/singleTop activity already on the stack gets the intent (onNewIntent) instead. */
    private boolean bringToFront(Class<? extends Activity> cls, Intent intent) throws Exception {
        int mode = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), cls), 0).launchMode;
        boolean singleTop = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean singleTask = mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        Entry found = null;
        for (Entry e : stack) {
            if (e.controller.get().getClass() == cls && (singleTask || (singleTop && e == stack.peek()))) {
                found = e;
                break;
            }
        }
        if (found == null) return false;
        if (found == stack.peek()) {
            found.controller.pause().newIntent(intent).resume();
            System.out.println("-> " + cls.getName() + " (again)");
            return true;
        }
        while (stack.peek() != found) {
            ActivityController<? extends Activity> c = stack.pop().controller;
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        found.controller.newIntent(intent).restart().resume();
        System.out.println("-> " + cls.getName() + " (again)");
        return true;
    }

    /** Starts not yet followed, oldest first (Robolectric hands back the newest first). */
    private final Deque<ShadowActivity.IntentForResult> queued = new ArrayDeque<>();

    private ShadowActivity.IntentForResult nextStarted() {
        List<ShadowActivity.IntentForResult> fresh = new ArrayList<>();
        for (Intent plain; (plain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // the same start is also queued with its request code (-1: none): take it off too
            ShadowActivity.IntentForResult r = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            fresh.add(0, r != null ? r : new ShadowActivity.IntentForResult(plain, -1, null));
        }
        queued.addAll(fresh);
        return queued.poll();
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : ri != null && ri.activityInfo != null ? ri.activityInfo.name : null;
        if (name == null) return null;
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null; // another app's activity
        }
    }

    /** The windows on screen, bottom first: the activity's, then dialogs and popups. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        if (stack.isEmpty()) return roots;
        View decor = top().getWindow().getDecorView();
        roots.add(decor);
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root == null || root == decor || !root.isShown()) continue;
            if (ownerOf(root) == top()) roots.add(root);
        }
        return roots;
    }

    private static Activity ownerOf(View root) {
        android.content.Context c = root.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private void screen() {
        if (stack.isEmpty()) {
            System.out.println("(no activity: the app has finished)");
            return;
        }
        System.out.println("activity " + top().getClass().getName() + "  \"" + top().getTitle() + "\"");
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) System.out.println("window over it:");
            dump(roots.get(i), 0);
        }
    }

    private void shot(String file) throws Exception {
        List<View> roots = windows();
        View root = roots.get(0);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View r : roots) {
            int[] xy = new int[2];
            r.getLocationOnScreen(xy);
            canvas.save();
            canvas.translate(xy[0], xy[1]);
            if (r != root) canvas.drawARGB(0x80, 0, 0, 0);
            r.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    /** By id name first, then by shown text; the topmost window first; KEY#N: the Nth there. */
    private View find(String key) {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(key);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        if (nth.matches()) key = nth.group(1);
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            find(roots.get(i), key, false, found);
            if (found.isEmpty()) find(roots.get(i), key, true, found);
            if (found.size() >= n) return clickableParent(found.get(n - 1));
            if (!found.isEmpty()) throw new IllegalArgumentException("only " + found.size() + " visible views with id or text " + key);
        }
        throw new IllegalArgumentException("no visible view with id or text " + key);
    }

    /** The nearest clickable view holding v, short of a list (a list's row is tapped as its item). */
    private static View clickableParent(View v) {
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AdapterView)) c = (View) c.getParent();
        return c.isClickable() ? (v instanceof TextView && v.isClickable() ? v : c) : v;
    }

    private static void find(View v, String key, boolean byText, List<View> found) {
        if (!v.isShown()) return;
        if (!byText && key.equals(idName(v))) found.add(v);
        if (byText && v instanceof TextView && key.contentEquals(((TextView) v).getText())) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), key, byText, found);
        }
    }

    private static View findScanner(View v) {
        if (v instanceof cn.bingoogolapple.qrcode.core.QRCodeView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findScanner(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return "-";
        if ((v.getId() >>> 24) == 0) return "#" + v.getId(); // an id set in code, not a resource
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "0x" + Integer.toHexString(v.getId());
        }
    }

    private static String describe(View v) {
        return idName(v) + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(idName(v)).append(' ')
                .append(v.getClass().getSimpleName()).append(" [").append(xy[0]).append(',').append(xy[1])
                .append(' ').append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() > 0) sb.append(" \"").append(t).append('"');
            CharSequence hint = ((TextView) v).getHint();
            if (t.length() == 0 && hint != null) sb.append(" hint \"").append(hint).append('"');
        }
        if (v instanceof android.webkit.WebView) {
            sb.append(" showing ").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        }
        if (v.isClickable()) sb.append(" clickable");
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1);
        }
    }
}
