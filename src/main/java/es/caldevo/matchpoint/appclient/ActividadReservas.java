/*
 * Lists the free court slots and lets the user book them. CargarReservas replaces the slot list
 * and hands it to the adapter; prices and options are fetched lazily per slot by list position, at
 * most once per loaded FichaReserva, and the adapter is refreshed when each arrives. Reservar
 * posts the booking, shows the server's message and, if it succeeded, reloads everything, which
 * starts a new round of lazy requests.
 */
package es.caldevo.matchpoint.appclient;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ListadoReservasDisponibles;
import es.caldevo.matchpoint.library.reservas.FichaReserva;
import es.caldevo.matchpoint.library.reservas.OpcionesReserva;
import es.caldevo.matchpoint.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//Pantalla de reservas: huecos libres de las pistas, con precio u opciones, y reserva
public class ActividadReservas extends Activity
//*********************************************
{
    //Atributos
    //*********
    private List<FichaReserva> reservas = new ArrayList<>();
    /**
     * Created once in onCreate; later loads pass it new data through updateDatos instead of
     * creating another adapter.
     */
    private ListadoReservasDisponibles listadoReservas;
    /**
     * FichaReserva does not override equals or hashCode, so entries are matched by identity.
     */
    private final Set<FichaReserva> fichasSolicitadas = new HashSet<>(); // fichas con precio u opciones ya pedidos

    //Metodos
    //*******
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actividad_reservas);
        listadoReservas = new ListadoReservasDisponibles(this, reservas);
        ((ListView) findViewById(R.id.reservas_listViewReservas)).setAdapter(listadoReservas);
        CargarReservas();
    }

    private void CargarReservas()
    {
        Utils.LlamarServidor(this, "GET", "reservas", new Utils.OnRespuestaServidorListener()
        {
            @Override
            public void onRespuesta(String respuesta) throws Exception
            {
                JSONArray datos = new JSONArray(respuesta);
                // A new list replaces the old one, so updateDatos must receive it for adapter
                // positions and reservas.get(position) to refer to the same slots.
                reservas = new ArrayList<>();
                for (int i = 0; i < datos.length(); i++) reservas.add(new FichaReserva(datos.getJSONObject(i)));
                // Reloaded slots are new objects; clearing drops the entries of the previous load.
                fichasSolicitadas.clear();
                listadoReservas.updateDatos(reservas);
            }
        });
    }

    public void CargarPrecioDisponible(int position)
    {
        // position indexes the current reservas list; a position outside it throws
        // IndexOutOfBoundsException.
        CargarDatosFicha(reservas.get(position), "precio");
    }

    public void CargarOpcionesDisponibles(int position)
    {
        CargarDatosFicha(reservas.get(position), "opciones");
    }

    //Pide al servidor el precio o las opciones de la ficha, una sola vez, y refresca el listado
    private void CargarDatosFicha(final FichaReserva ficha, final String ruta)
    {
        // The ficha is recorded before the request, so a failed request is not repeated for it
        // until the list reloads.
        if (!fichasSolicitadas.add(ficha)) return;
        // For a slot with id 7 this requests precio?id=7 or opciones?id=7.
        Utils.LlamarServidor(this, "GET", ruta + "?id=" + ficha.GetId(), new Utils.OnRespuestaServidorListener()
        {
            @Override
            public void onRespuesta(String respuesta) throws Exception
            {
                // ruta selects the response shape: an object with a precio field, or an array of
                // options.
                if (ruta.equals("precio"))
                {
                    // If precio is missing, getDouble throws, Utils shows the server error toast
                    // and the ficha keeps -5000.
                    ficha.SetPrecio(new JSONObject(respuesta).getDouble("precio"));
                }
                else
                {
                    JSONArray datos = new JSONArray(respuesta);
                    List<OpcionesReserva> opciones = new ArrayList<>();
                    for (int i = 0; i < datos.length(); i++) opciones.add(new OpcionesReserva(datos.getJSONObject(i)));
                    ficha.SetOpciones(opciones);
                }
                // Both branches change only the ficha, so the rows must be redrawn to show the new
                // price or options.
                listadoReservas.notifyDataSetChanged();
            }
        });
    }

    //Boton Reservar de una fila (la ficha va en su tag)
    public void buttonReservar_Click(View view)
    {
        // The plain button sends no option parameter.
        Reservar((FichaReserva) view.getTag(), "");
    }

    public void buttonReservarConOpcion_Click(FichaReserva ficha, OpcionesReserva opcion)
    {
        // Option id 4 gives &opcion=4, so a slot with id 7 posts reservar?id=7&opcion=4.
        Reservar(ficha, "&opcion=" + opcion.GetId());
    }

    //Pide la reserva, muestra la respuesta del servidor y, si se ha hecho, recarga el listado
    private void Reservar(FichaReserva ficha, String parametroOpcion)
    {
        Utils.LlamarServidor(this, "POST", "reservar?id=" + ficha.GetId() + parametroOpcion, new Utils.OnRespuestaServidorListener()
        {
            @Override
            public void onRespuesta(String respuesta) throws Exception
            {
                JSONObject resultado = new JSONObject(respuesta);
                Toast.makeText(ActividadReservas.this, resultado.getString("mensaje"), Toast.LENGTH_LONG).show();
                // On failure the message is shown but the list stays; on success the reload clears
                // fichasSolicitadas, so prices and options are requested again.
                if (resultado.getBoolean("ok")) CargarReservas();
            }
        });
    }
}
