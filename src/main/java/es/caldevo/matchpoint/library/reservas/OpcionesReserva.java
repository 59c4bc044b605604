package es.caldevo.matchpoint.library.reservas;

import es.caldevo.matchpoint.utils.Utils;

import org.json.JSONObject;

//Opcion de una reserva (por ejemplo con luz), con su precio
public class OpcionesReserva
//**************************
{
    private final JSONObject datos;

    public OpcionesReserva(JSONObject datos_)
    {
        datos = datos_;
    }

    public int GetId()
    {
        return datos.optInt("id");
    }

    //Texto de la opcion en el listado: nombre y precio
    @Override
    public String toString()
    {
        return datos.optString("nombre") + "  " + Utils.FormatearPrecioInternalizacion(datos.optDouble("precio"));
    }
}
