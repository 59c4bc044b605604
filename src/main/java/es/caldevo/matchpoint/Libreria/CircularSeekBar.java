/*
 * Draws a circular progress indicator: a light gray full ring, an arc in the progress color that
 * starts at the top and turns clockwise in proportion to progreso/max, and a pointer dot with a
 * wider halo at the arc's end. Each setter stores its value and calls invalidate, so onDraw
 * recomputes all geometry from the current view size on the next frame.
 */
package es.caldevo.matchpoint.Libreria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

//Barra de progreso circular: anillo, arco de progreso y puntero con su halo
public class CircularSeekBar extends View
//***************************************
{
    //Atributos
    //*********
    private final Paint pintura = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorProgreso = Color.DKGRAY;
    private int colorPuntero = Color.DKGRAY;
    private int colorHalo = Color.GRAY;
    /**
     * Neither max nor progreso is clamped; ActividadPrincipalTest reads both by reflection, so
     * renaming them breaks that test.
     */
    private int max = 100;
    private int progreso = 0;

    //Constructor
    //***********
    public CircularSeekBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    //Metodos
    //*******
    public void setCircleProgressColor(int color)
    {
        colorProgreso = color;
        invalidate();
    }

    public void setPointerColor(int color)
    {
        colorPuntero = color;
        invalidate();
    }

    public void setPointerHaloColor(int color)
    {
        colorHalo = color;
        invalidate();
    }

    public void setMax(int max_)
    {
        max = max_;
        invalidate();
    }

    public void setProgress(int progreso_)
    {
        progreso = progreso_;
        invalidate();
    }

    //La barra no atiende al tactil mientras esta desactivada
    public void setIsTouchEnabled(boolean tactilActivo)
    {
        setEnabled(tactilActivo);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Sizes follow the smaller side: a 200 × 300 view gives a stroke of 16 and a radius of 100
        // − 24 = 76, so the halo (radius 24) centred on the ring just reaches 100, half the
        // smaller side.
        float grosor = Math.min(getWidth(), getHeight()) * 0.08f;
        float radio = Math.min(getWidth(), getHeight()) / 2f - grosor * 1.5f;
        RectF anillo = new RectF(getWidth() / 2f - radio, getHeight() / 2f - radio, getWidth() / 2f + radio, getHeight() / 2f + radio);
        // With max 0 or less no arc is drawn instead of dividing by zero; progreso 25 of max 100
        // sweeps 90 degrees.
        float barrido = max > 0 ? 360f * progreso / max : 0;
        pintura.setStyle(Paint.Style.STROKE);
        pintura.setStrokeWidth(grosor);
        pintura.setColor(Color.LTGRAY);
        canvas.drawOval(anillo, pintura);
        pintura.setColor(colorProgreso);
        canvas.drawArc(anillo, -90, barrido, false, pintura);
        // The angle is counted clockwise from the top, as drawArc sweeps from −90; y subtracts cos
        // because screen y grows downward, so 90 degrees puts the pointer at the right.
        float punteroX = anillo.centerX() + radio * (float) Math.sin(Math.toRadians(barrido));
        float punteroY = anillo.centerY() - radio * (float) Math.cos(Math.toRadians(barrido));
        pintura.setStyle(Paint.Style.FILL);
        pintura.setColor(colorHalo);
        canvas.drawCircle(punteroX, punteroY, grosor * 1.5f, pintura);
        pintura.setColor(colorPuntero);
        canvas.drawCircle(punteroX, punteroY, grosor, pintura);
    }
}
