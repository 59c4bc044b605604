/*
 * Feeds a ListView with bookable court slots, where each row shows the court type, resource name,
 * time range, a price or options area and a court picture. Rows are read from a list held in a
 * field that updateDatos can replace, and each getView call builds a fresh row from the layout.
 * When a slot's price or options are not known yet, getView shows a loading text and asks the
 * hosting ActividadReservas to fetch them for that position, so the activity passed in must be of
 * that type. Downloaded pictures are kept in a map keyed by image id and reused for later rows
 * with the same id.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.ActividadReservas;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.reservas.FichaReserva;
import es.caldevo.matchpoint.library.reservas.OpcionesReserva;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

//Clase listado
public class ListadoReservasDisponibles extends ArrayAdapter<FichaReserva>
//****************************************************************
{
    //Atributos
    //*********
    private final Activity activity;
    /**
     * Not final because updateDatos swaps in a new list; the list given to the superclass
     * constructor is left as it was.
     */
    private List<FichaReserva> reservasDisponibles;
    /**
     * Bitmap cache keyed by image id. The download callback in getView fills it, and getView reads
     * it before starting any new download; this class only ever adds entries.
     */
    private final SparseArray<Bitmap> imagenes;

    //Constructor
    //***********
    public ListadoReservasDisponibles(Activity activity, List<FichaReserva> reservasDisponibles)
    //***************************************************************************************
    {
        // This is the same row layout that getView inflates by hand.
        super(activity, R.layout.reservas_registro_listado_reservas_disponibles, reservasDisponibles);
        this.activity = activity;
        this.reservasDisponibles = reservasDisponibles;
        this.imagenes = new SparseArray<>();
    }

    //Metodos
    //*******
    //.................................
    // Se sobreescribe getCount para ...
    // devolver el tamaño de la lista.
    //................................
    @Override
    public int getCount()
    {
        // The count comes from the field, not from ArrayAdapter's list, as does getItem below.
        return reservasDisponibles.size();
    }

    //........................................
    // getItem lee tambien la lista asignada.
    //........................................
    @Override
    public FichaReserva getItem(int position)
    {
        return reservasDisponibles.get(position);
    }

    //...........................................
    //Se asigna los datos a la lista de elementos
    //...........................................
    public void updateDatos(List<FichaReserva> reservas_)
    {
        reservasDisponibles = reservas_;
        // Makes the ListView ask again for getCount and getView, so rows are rebuilt from the new
        // list and any price or options still missing are requested again.
        notifyDataSetChanged();
    }

    //................................................................................
    // Se sobreescribe getView para refrescar la lista con los datos asignados.
    // Cada elemento se infla de nuevo a partir del layout.
    //.................................................................................
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    //.........................................................................
    {
        // A new row is inflated on every call and convertView is ignored, so no text, visibility
        // or tag carries over from an earlier row. With a null root, the layout's own root layout
        // parameters are not resolved against the list.
        View vista = activity.getLayoutInflater().inflate(R.layout.reservas_registro_listado_reservas_disponibles, null);

        // The holder only groups this row's views for the current call and is not attached to the
        // row.
        ViewHolder viewHolder_ = new ViewHolder();
        viewHolder_.tVTipoPista = vista.findViewById(R.id.reservas_textViewTipoPista);
        viewHolder_.tVRecurso = vista.findViewById(R.id.reservas_textViewRecurso);
        viewHolder_.tVHorario = vista.findViewById(R.id.reservas_textViewHorario);
        viewHolder_.tVPrecio = vista.findViewById(R.id.reservas_textViewPrecio);
        viewHolder_.iVPista = vista.findViewById(R.id.reservas_imageViewPista);
        viewHolder_.bReserva = vista.findViewById(R.id.reservas_buttonReservar);
        viewHolder_.lVOpcionesReserva = vista.findViewById(R.id.reservas_listViewOpcionesReserva);
        viewHolder_.ivRightArrow = vista.findViewById(R.id.reservas_imageViewRightArrow);

        final ImageView imageView = viewHolder_.iVPista;

        // The position indexes the field list, so it must be below that list's current size.
        final FichaReserva reservaDisponibleActual = reservasDisponibles.get(position);

        viewHolder_.tVTipoPista.setText(reservaDisponibleActual.GetTipoPista());

        // Both branches give the same text, since formatting with "%s" leaves the name unchanged.
        if(reservaDisponibleActual.GetCubierta()==true)
        {
            viewHolder_.tVRecurso.setText(String.format("%s", reservaDisponibleActual.GetNombreRecurso()));
        }
        else viewHolder_.tVRecurso.setText(reservaDisponibleActual.GetNombreRecurso());

        viewHolder_.tVHorario.setText(reservaDisponibleActual.GetHorario());

        // The price label starts empty and hidden; the branches below make it visible only in the
        // price and loading cases.
        viewHolder_.tVPrecio.setText(String.format(""));
        viewHolder_.tVPrecio.setVisibility(View.GONE);

        if (reservaDisponibleActual.GetMostrarPrecio()==true && reservaDisponibleActual.GetHayOpciones()==false) // PRECIO
        {
            viewHolder_.tVPrecio.setVisibility(View.VISIBLE);
            // A price of -5000 marks a slot whose price has not been fetched yet. The row shows
            // the loading text and asks the activity to load the price for this position.
            if (reservaDisponibleActual.GetPrecio()==-5000) // cuando el precio todavia no se ha obtenido
            {
                viewHolder_.tVPrecio.setText(activity.getString(R.string.reservasTextoCargandoPrecio));
                ((ActividadReservas)activity).CargarPrecioDisponible(position);
            }
            else
            {
                // Any other price of zero or below leaves the label visible but with the empty
                // text set above; a positive price such as 12.5 goes through the localized price
                // format.
                if (reservaDisponibleActual.GetPrecio()>0)
                {
                    viewHolder_.tVPrecio.setText(Utils.FormatearPrecioInternalizacion(reservaDisponibleActual.GetPrecio()));
                }
            }
        }
        else
        {
            // With options expected but none loaded yet, the label shows a loading text and the
            // activity is asked to load them. GetOpciones must not return null here, since its
            // size is read.
            if (reservaDisponibleActual.GetHayOpciones()==true)
            {
                if(reservaDisponibleActual.GetOpciones().size() == 0) // OPCIONES
                {
                    viewHolder_.tVPrecio.setText(activity.getString(R.string.reservasTextoCargandoOpciones));
                    viewHolder_.tVPrecio.setVisibility(View.VISIBLE);

                    ((ActividadReservas) activity).CargarOpcionesDisponibles(position);
                }
                else
                {
                    viewHolder_.tVPrecio.setText(String.format(""));
                    viewHolder_.tVPrecio.setVisibility(View.GONE);
                }
            }
            else // NI OPCIONES NI PRECIOS
            {
                viewHolder_.tVPrecio.setText(String.format(""));
                viewHolder_.tVPrecio.setVisibility(View.GONE);
            }
        }

        viewHolder_.bReserva.setTag(reservaDisponibleActual);
        imageView.setImageResource(R.drawable.image_pista);

        // The options list may be missing from the inflated layout, so it is only wired when
        // found. Its adapter receives the record's current options list.
        if(viewHolder_.lVOpcionesReserva != null)
        {
            viewHolder_.lVOpcionesReserva.setAdapter(new ListadoOpciones(activity, reservaDisponibleActual.GetOpciones()));

            viewHolder_.lVOpcionesReserva.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View vista, final int position, long id)
                {
                    OpcionesReserva opcionSeleccionada = reservaDisponibleActual.GetOpciones().get(position);

                    ((ActividadReservas)activity).buttonReservarConOpcion_Click(reservaDisponibleActual, opcionSeleccionada);
                }
            });
        }

        // Once options are loaded, the arrow and the price label are hidden, overriding the
        // branches above. ivRightArrow is used without a null check, so the layout must provide
        // it.
        if (reservaDisponibleActual.GetHayOpciones()==true && reservaDisponibleActual.GetOpciones().size() != 0)
        {
            viewHolder_.ivRightArrow.setVisibility(View.GONE);
            viewHolder_.tVPrecio.setVisibility(View.GONE);
        }

        int idImagen = reservaDisponibleActual.GetIdImagen();
        // SparseArray.get returns null for an id that has not been cached yet.
        Bitmap imagenCacheada = imagenes.get(idImagen);
        if (imagenCacheada != null) // Si la imagen está en cache...
        {
            imageView.setImageBitmap(imagenCacheada);
            // A cached picture ends the call early; every other part of the row has already been
            // set above.
            return  vista;
        }
        else if (idImagen>0) // Decargar imagen asincronamente
        {
            // The requested id is stored on the ImageView so the callback can check that the
            // picture it receives is the one asked for.
            imageView.setTag(idImagen);
            reservaDisponibleActual.CargarImagen(getContext(), 100, 0, new OnImagenCargadaListener()
            {
                @Override
                public void onImagenCargada(ImagenCargadaEventArgs e)
                {
                    int idImagenCargada = e.GetIdImagen();
                    Bitmap imagenCargada = e.GetImagen();
                    if (imagenCargada!=null)
                    {
                        // The tag is unboxed from the Integer set above. A loaded picture with a
                        // different id is not shown in this row, but it is still cached under its
                        // own id.
                        if (idImagenCargada==(Integer)imageView.getTag()) // filtrar por idImagen que siga siendo la misma
                        {
                            // The bitmap is also stored on the record itself.
                            reservaDisponibleActual.SetImagen(imagenCargada);
                            imageView.setImageBitmap(imagenCargada);
                        }
                        // guardar imagen en la cache
                        imagenes.append(idImagenCargada, imagenCargada);
                    }
                }
            });
        }
        // Without a cached picture, the row is returned at once with the placeholder, and the
        // callback swaps in the downloaded picture later.
        return vista;
    }

    //Clase ViewHolder (agrupa las vistas de cada elemento del listado)
    private class ViewHolder
    {
        TextView tVTipoPista;
        TextView tVRecurso;
        TextView tVHorario;
        TextView tVPrecio;
        ImageView iVPista;
        Button bReserva;
        ListView lVOpcionesReserva;
        ImageView ivRightArrow;
    }
}
