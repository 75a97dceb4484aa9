/*
 * Draws the face guide over the camera preview: a dimmed scrim with an oval hole, a dashed oval
 * outline, and a solid progress arc along the oval. The arc is driven by the public progress
 * field. Both paints are created once and reused on every draw.
 */
package app.camera;

public final class GuideOverlayView extends android.view.View {
    public final android.graphics.Paint fillPaint;
    public final android.graphics.Paint strokePaint;
    public float progress;

    public GuideOverlayView(cl.quarevo.quarevo_360.IdentityCameraActivity identityCameraActivity) {
        super(identityCameraActivity);
        android.graphics.Paint p1 = new android.graphics.Paint(1);
        p1.setColor(android.graphics.Color.argb(180, 255, 255, 255));
        p1.setStyle(android.graphics.Paint.Style.STROKE);
        p1.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        this.strokePaint = p1;

        android.graphics.Paint p2 = new android.graphics.Paint(1);
        p2.setColor(android.graphics.Color.argb(140, 15, 16, 19));
        this.fillPaint = p2;
    }

    @Override
    public final void onDraw(android.graphics.Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        float width = getWidth();
        float height = getHeight();
        // Fits the largest 3:4 box in the view and centers it; for example, 1080x1920 gives a
        // 1080x1440 box at top 240, and the oval then spans x 189..891 and y 456..1464.
        float minSize = (float) Math.min(width, height * 0.75f);
        float ovalH = minSize / 0.75f;
        float left = (width - minSize) / 2.0f;
        float top = (height - ovalH) / 2.0f;

        android.graphics.RectF oval = new android.graphics.RectF(
                (0.175f * minSize) + left,
                (0.15f * ovalH) + top,
                (0.825f * minSize) + left,
                (0.85f * ovalH) + top);

        // Dim everything outside the oval
        android.graphics.Path path = new android.graphics.Path();
        // EVEN_ODD turns the oval, drawn inside the full rectangle, into a hole, so only the area
        // outside it is dimmed.
        path.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        android.graphics.Path.Direction cw = android.graphics.Path.Direction.CW;
        path.addRect(0.0f, 0.0f, width, height, cw);
        path.addOval(oval, cw);
        canvas.drawPath(path, this.fillPaint);

        android.graphics.Paint paint = this.strokePaint;
        // Color and dash are reset on every draw because the same paint is switched to the accent
        // color further down.
        paint.setColor(android.graphics.Color.argb(180, 255, 255, 255));
        paint.setPathEffect(new android.graphics.DashPathEffect(new float[]{8f, 5f}, 0f));
        canvas.drawOval(oval, paint);

        paint.setPathEffect(null);
        paint.setColor(app.camera.UiStyles.ACCENT_COLOR);

        // Progress clamped to [0, 1]
        float currentProgress = this.progress;
        float arcSpan = currentProgress < 0.0f ? 0.0f : (currentProgress > 1.0f ? 1.0f : currentProgress);

        // The arc starts at -90 degrees (the top) and sweeps clockwise; a progress of 0.25 draws a
        // quarter of the oval.
        canvas.drawArc(oval, -90.0f, arcSpan * 360.0f, false, paint);
    }
}
