package mobile.test.wt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import imagesearch.ImageSearchServer;

import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** What the tests share: the image search stand-in and waiting for the app's worker threads. */
class TestSupport {

	/** The image search stand-in, serving src/test/resources/images and routed to. */
	static ImageSearchServer startImageSearch() throws Exception {
		ImageSearchServer server = new ImageSearchServer(new File(TestSupport.class.getResource("/images").toURI()));
		server.route();
		return server;
	}

	/**
	 * Runs the main looper until the condition holds, while the app's worker threads go on, and
	 * fails when one of those threads threw an exception that nothing caught: on a device, that
	 * ends the app.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(100);
		assertTrue("timed out", condition.getAsBoolean());
		assertEquals("uncaught in a worker thread", Collections.emptyList(), uncaught);
	}

	/** The live threads of the app's worker class that are not among before. */
	static Set<Thread> running(Class<? extends Thread> worker, Set<Thread> before) {
		Set<Thread> threads = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (worker.isInstance(thread) && thread.isAlive() && !before.contains(thread))
				threads.add(thread);
		}
		return threads;
	}

	/** Destroys the activity and fails unless the one worker thread it started, not among before, ends. */
	static void assertDestroyEndsWorker(ActivityController<?> controller, Class<? extends Thread> worker,
			Set<Thread> before) throws InterruptedException {
		Set<Thread> started = running(worker, before);
		assertEquals(1, started.size());
		controller.pause().stop().destroy();
		Thread thread = started.iterator().next();
		thread.join(2000);
		assertFalse(thread.isAlive());
	}
}
