/*
 * Shows the name and dates of one championship, whose id comes in the Intent extra idCampeonato.
 * It fetches the whole championship list and fills the two text views from the record whose id
 * matches.
 */
package es.caldevo.matchpoint.appclient;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.utils.Utils;

import org.json.JSONArray;

//Pantalla de un campeonato (extra idCampeonato): nombre y fechas
public class ActividadCampeonatos extends Activity
//************************************************
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actividad_campeonatos);
        // A missing extra gives 0, which also equals GetId of a record without an id, because
        // optInt returns 0.
        final int idCampeonato = getIntent().getIntExtra("idCampeonato", 0);

        // Utils runs the request on its worker thread and delivers the response on the main
        // thread, so views can be touched here; a parse exception becomes the server error toast.
        Utils.LlamarServidor(this, "GET", "campeonatos", new Utils.OnRespuestaServidorListener()
        {
            @Override
            public void onRespuesta(String respuesta) throws Exception
            {
                JSONArray datos = new JSONArray(respuesta);
                for (int i = 0; i < datos.length(); i++)
                {
                    RegistroListadoCampeonato campeonato = new RegistroListadoCampeonato(datos.getJSONObject(i));
                    // There is no break, so if two records share the id the later one's texts
                    // stay.
                    if (campeonato.GetId() != idCampeonato) continue;
                    ((TextView) findViewById(R.id.campeonatos_textViewNombre)).setText(campeonato.GetNombre());
                    ((TextView) findViewById(R.id.campeonatos_textViewFechas)).setText(getString(R.string.campeonatosTextoFechas,
                            campeonato.StrGetFechaInicio(), campeonato.StrGetFechaFin(), campeonato.StrGetFechaFinInscripciones()));
                }
            }
        });
    }
}
