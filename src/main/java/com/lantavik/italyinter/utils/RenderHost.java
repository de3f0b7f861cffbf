package com.lantavik.italyinter.utils;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engines draw with OpenGL. Each engine runs its renderer on the GL thread
 * of a GLSurfaceView that draws on the engine's own surface.
 */
public abstract class RenderHost extends WallpaperService {

	/** What an engine draws with; GLSurfaceView takes it as it is. */
	public interface Renderer extends GLSurfaceView.Renderer {
	}

	public class BaseEngine extends Engine {

		private final EngineSurfaceView surfaceView = new EngineSurfaceView();

		/**
		 * Its holder is the engine's, so the GL thread follows the wallpaper surface's creation,
		 * size changes and destruction.
		 */
		class EngineSurfaceView extends GLSurfaceView {

			EngineSurfaceView() {
				super(RenderHost.this);
			}

			@Override
			public SurfaceHolder getHolder() {
				return getSurfaceHolder();
			}

			/** Ends the GL thread; the view is never attached to a window. */
			void release() {
				onDetachedFromWindow();
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				onResume();
			} else {
				onPause();
			}
		}

		public void onResume() {
			surfaceView.onResume();
		}

		public void onPause() {
			surfaceView.onPause();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			surfaceView.release();
		}

		public void setRenderer(Renderer renderer) {
			surfaceView.setRenderer(renderer);
		}

		public void setRenderMode(int renderMode) {
			surfaceView.setRenderMode(renderMode);
		}
	}
}
