/*
 * Builds the home screen from two independent GET requests, one for the banner slider and one for
 * the championship slider, each filling its own ViewPager adapter once its response arrives. Utils
 * runs requests one at a time on a single worker thread, so the banner request runs first.
 * BannerSlider_Click opens the reservations screen only for banners of type reservarpista.
 */
package es.caldevo.matchpoint.appclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroSliderHome;
import es.caldevo.matchpoint.library.SliderAdapter;
import es.caldevo.matchpoint.library.SliderAdapterCampeonatos;
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.utils.Utils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

//Pantalla principal: slider de banners y slider de campeonatos
public class ActividadPrincipal extends Activity
//**********************************************
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actividad_principal);

        Utils.LlamarServidor(this, "GET", "slider", new Utils.OnRespuestaServidorListener()
        {
            @Override
            public void onRespuesta(String respuesta) throws Exception
            {
                JSONArray datos = new JSONArray(respuesta);
                List<RegistroSliderHome> banners = new ArrayList<>();
                // The list is complete before the adapter is set; an empty array gives a pager
                // with no pages.
                for (int i = 0; i < datos.length(); i++) banners.add(new RegistroSliderHome(datos.getJSONObject(i)));
                ((ViewPager) findViewById(R.id.principal_viewPagerSlider)).setAdapter(new SliderAdapter(banners, ActividadPrincipal.this));
            }
        });

        Utils.LlamarServidor(this, "GET", "campeonatos", new Utils.OnRespuestaServidorListener()
        {
            @Override
            public void onRespuesta(String respuesta) throws Exception
            {
                JSONArray datos = new JSONArray(respuesta);
                List<RegistroListadoCampeonato> campeonatos = new ArrayList<>();
                // Each JSON object becomes a RegistroListadoCampeonato, in server order, and the
                // adapter gets the activity so pages can use it.
                for (int i = 0; i < datos.length(); i++) campeonatos.add(new RegistroListadoCampeonato(datos.getJSONObject(i)));
                ((ViewPager) findViewById(R.id.principal_viewPagerCampeonatos)).setAdapter(new SliderAdapterCampeonatos(campeonatos, ActividadPrincipal.this));
            }
        });
    }

    //Pulsacion en un banner: los de tipo reservarpista abren las reservas
    public void BannerSlider_Click(RegistroSliderHome registroSliderHome)
    {
        // GetTipo uses optString, so a banner without tipo yields an empty string rather than null
        // and simply does nothing; the comparison ignores case.
        if (registroSliderHome.GetTipo().equalsIgnoreCase("reservarpista"))
        {
            startActivity(new Intent(this, ActividadReservas.class));
        }
    }
}
