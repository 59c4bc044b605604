package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.widget.ArrayAdapter;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.reservas.OpcionesReserva;

import java.util.List;

//Clase listado de las opciones de una reserva: cada fila, el texto de su opcion (nombre y precio)
public class ListadoOpciones extends ArrayAdapter<OpcionesReserva>
//****************************************************************
{
    public ListadoOpciones(Activity activity, List<OpcionesReserva> opciones)
    {
        super(activity, R.layout.listado_opciones_item, opciones);
    }
}
