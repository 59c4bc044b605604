/*
 * Supplies the championship pager pages, one per RegistroListadoCampeonato record. Each page shows
 * the name, a background image loaded by Utils and a colored status label. The label comes from
 * comparing today with the end, start and registration-close dates. A circular bar is filled with
 * the days elapsed out of the championship's length. A tap opens ActividadCampeonatos with the
 * championship id, and the first page gets 90% of the pager width.
 */
package es.caldevo.matchpoint.library;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import es.caldevo.matchpoint.Libreria.CircularSeekBar;
import es.caldevo.matchpoint.appclient.ActividadCampeonatos;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//Clase listado
public class SliderAdapterCampeonatos extends PagerAdapter
//********************************************
{
    //Variables miembro
    //*****************
    private final List<RegistroListadoCampeonato> itemsSlider;
    private final Context ctx;
    public final static float BIG_SCALE = 1.0f;
    /**
     * DIFF_SCALE works out to 1.0 - 0.7 = 0.3, up to float rounding.
     */
    public final static float SMALL_SCALE = 0.7f;
    public final static float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;


    //Constructor
    //***********
    public SliderAdapterCampeonatos(List<RegistroListadoCampeonato> miListado, Context ctx_)
    //**********************************************************************
    {
        itemsSlider = miListado;
        ctx = ctx_;
    }

    //Métodos
    //*******

    //Obtener el números de elementos del array de datos
    @Override
    public int getCount()
    {
        return itemsSlider.size();
    }

    //Más metodos
    //***********

    //Inicializar
    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        //Inflar la vista e inicializar los controles
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view_ = inflater.inflate(R.layout.slider_listado_item_campeonatos, container, false);
        ImageView imageViewfondoItemCampeonatos = view_.findViewById(R.id.slider_imageViewItemCampeonatosFondo);
        TextView textViewtNombreItemCampeonatos = view_.findViewById(R.id.slider_textViewNombreItemCampeonatos);
        LinearLayout linearLayoutEstadoCampeonato = view_.findViewById(R.id.slider_linearLayoutEstadoCampeonatos);
        TextView textViewtEstadoCampeonatos = view_.findViewById(R.id.slider_textViewtEstadoCampeonatos);
        final CircularSeekBar barraProgreso = view_.findViewById(R.id.slider_circularSeekBarCampeonatoHome);

        //Obtener los datos del array
        final RegistroListadoCampeonato campeonatoActual = itemsSlider.get(position);
        Log.i("++++++++","++++++++nombre: " + campeonatoActual.GetNombre());
        textViewtNombreItemCampeonatos.setText(campeonatoActual.GetNombre());

        Utils.DescargarImagen(imageViewfondoItemCampeonatos, campeonatoActual.GetIdImagen(), ctx); // mete la imagen directamente

        // Green is the default bar color; only the finished case below replaces it with red.
        barraProgreso.setCircleProgressColor(Color.parseColor("#26b721"));
        // Estado campeonato

        Date fechaActual = Calendar.getInstance().getTime();
        // The checks run in order. After the end counts as finished. Otherwise, before the start
        // means registration is open or closed depending on the registration end. Anything else,
        // including a comparison that returns zero, counts as in progress.
        if (Utils.compararFechas2(fechaActual, campeonatoActual.StrGetFechaFin())>0) // actual > fin
        {
            textViewtEstadoCampeonatos.setText(ctx.getString(R.string.campeonatosTextoTerminado));
            linearLayoutEstadoCampeonato.setBackgroundResource(R.drawable.fondo_rectangulo_totalmente_redondeado_rojo);
            barraProgreso.setCircleProgressColor(Color.parseColor("#f22b35"));
        }
        else if (Utils.compararFechas2(fechaActual, campeonatoActual.StrGetFechaInicio())<0) // actual <  inicio
        {
            // A zero result against the registration end still counts as open.
            if (Utils.compararFechas2(fechaActual, campeonatoActual.StrGetFechaFinInscripciones())>0) //actual > insc
            {
                textViewtEstadoCampeonatos.setText(ctx.getString(R.string.campeonatosTextoInsecripcionCerrada));
                linearLayoutEstadoCampeonato.setBackgroundResource(R.drawable.fondo_rectangulo_totalmente_redondeado_rojo);
            }
            else // actual < inscripcion
            {
                textViewtEstadoCampeonatos.setText(ctx.getString(R.string.campeonatosTextoInscripcionAbierta));
                linearLayoutEstadoCampeonato.setBackgroundResource(R.drawable.fondo_rectangulo_totalmente_redondeado_naranja);
            }
        }
        else // inicio<actual<fin
        {
            textViewtEstadoCampeonatos.setText(ctx.getString(R.string.campeonatosTextoEnCurso));
            linearLayoutEstadoCampeonato.setBackgroundResource(R.drawable.fondo_rectangulo_totalmente_redondeado_verde);
        }

        // Barra progreso
        try
        {
            // Dates are parsed as day/month/year. A parse failure lands in the empty catch, so the
            // bar keeps its layout state while the status set above stays as it is.
            SimpleDateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");
            Date fechaEntrada = formatoFecha.parse(campeonatoActual.StrGetFechaInicio());
            Date fechaSalida = formatoFecha.parse(campeonatoActual.StrGetFechaFin());

            // The clamps below keep the bar within range: elapsed -3 becomes 0, and 12 against a
            // length of 10 becomes 10. A length of 0 becomes 1, so the maximum is never zero.
            int dias = Utils.obtenerDiasEntreFechas(fechaEntrada, fechaSalida);
            int diasTranscurridos = Utils.obtenerDiasEntreFechas(fechaEntrada, new Date());
            if (diasTranscurridos < 0) diasTranscurridos = 0;
            if (dias == 0) dias = 1;
            if (diasTranscurridos > dias) diasTranscurridos = dias;

            barraProgreso.setVisibility(View.VISIBLE);
            barraProgreso.setMax(dias);
            // Touch is turned off so the bar only displays progress.
            barraProgreso.setIsTouchEnabled(false);
            barraProgreso.setProgress(diasTranscurridos);
            // 0x000000 has zero alpha, so the pointer and its halo are drawn transparent.
            barraProgreso.setPointerColor(0x000000);
            barraProgreso.setPointerHaloColor(0x000000);
        } catch (Exception ex) { }

        view_.setTag(position);
        //Agregamos la view como elemento principal del actual el viewgroup.
        container.addView(view_);

        //Asociar acciones a las vistas
        view_.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The record is captured per page, so each page opens its own championship.
                Intent intentCampeonato = new Intent(ctx, ActividadCampeonatos.class);
                intentCampeonato.putExtra("idCampeonato",campeonatoActual.GetId());
                ctx.startActivity(intentCampeonato);
            }
        });
        return view_;
    }

    //Cerrar la slide
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // As in SliderAdapter, the page root must be a LinearLayout for this cast.
        container.removeView((LinearLayout) object);
    }

    @Override
    public float getPageWidth(int position)
    {
        // Only the first page is narrowed. For example, in a 1000-pixel pager it spans 900 pixels
        // and the edge of the next page shows beside it, while later pages take the full 1000.
        if (position == 0)
        {
            return 0.9f;
        }
        return BIG_SCALE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // Identity works because instantiateItem returns the page view itself.
        return (view == object);
    }
}
