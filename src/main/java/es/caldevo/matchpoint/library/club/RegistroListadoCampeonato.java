/*
 * Wraps one championship JSON object; each getter reads its field with opt*, so a missing field
 * yields 0 or an empty string instead of throwing. Dates are returned as the strings the server
 * sent.
 */
package es.caldevo.matchpoint.library.club;

import org.json.JSONObject;

//Campeonato del club, con los datos del servidor (fechas dd/MM/yyyy)
public class RegistroListadoCampeonato
//************************************
{
    //Atributos
    //*********
    private final JSONObject datos;

    //Constructor
    //***********
    public RegistroListadoCampeonato(JSONObject datos_)
    {
        datos = datos_;
    }

    //Metodos
    //*******
    public int GetId()
    {
        // A record without id reads as 0.
        return datos.optInt("id");
    }

    public String GetNombre()
    {
        return datos.optString("nombre");
    }

    public int GetIdImagen()
    {
        return datos.optInt("idImagen");
    }

    public String StrGetFechaInicio()
    {
        return datos.optString("fechaInicio");
    }

    public String StrGetFechaFin()
    {
        return datos.optString("fechaFin");
    }

    public String StrGetFechaFinInscripciones()
    {
        return datos.optString("fechaFinInscripciones");
    }
}
