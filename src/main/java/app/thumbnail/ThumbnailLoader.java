package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sets video thumbnails on image views. Thumbnails are made on a background thread, kept in a
 * memory cache by file path and set on the main thread, only if the view still wants that path.
 * Call it on the main thread.
 */
public class ThumbnailLoader {
    public Handler mainHandler;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public LruCache<String, Bitmap> cache;
    /** The path each view waits for. */
    public Map<ImageView, String> wanted = new WeakHashMap<>();
    /** Requests held back while paused. */
    public Map<ImageView, String> held = new WeakHashMap<>();
    public boolean paused = false;

    public ThumbnailLoader(Context context) {
        mainHandler = new Handler(context.getMainLooper());
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public void loadThumbnail(ImageView imageView, String path) {
        Bitmap cached = cache.get(path);
        if (cached != null) {
            wanted.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        wanted.put(imageView, path);
        if (paused) {
            held.put(imageView, path);
        } else {
            start(imageView, path);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        for (Map.Entry<ImageView, String> entry : held.entrySet()) {
            if (entry.getValue().equals(wanted.get(entry.getKey()))) {
                start(entry.getKey(), entry.getValue());
            }
        }
        held.clear();
    }

    public void clear() {
        cache.evictAll();
        wanted.clear();
        held.clear();
    }

    public void start(final ImageView imageView, final String path) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            return;
                        }
                        cache.put(path, bitmap);
                        if (path.equals(wanted.get(imageView))) {
                            wanted.remove(imageView);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
