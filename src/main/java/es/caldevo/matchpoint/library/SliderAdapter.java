/*
 * Supplies the pages of the home banner pager, one per RegistroSliderHome record. instantiateItem
 * inflates a page and sets its title, using a default text when the title is empty for the
 * "reservarpista" and "reservaractividades" types. It then picks the image: the bitmap already on
 * the record, a download at twice the screen size for positive image ids, or a blurred bundled
 * background for certain types. A tapped page hands its record to the hosting ActividadPrincipal,
 * so the context must be that activity. Pages are their own keys: instantiateItem returns the view
 * it added, destroyItem removes it, and isViewFromObject compares by identity.
 */
package es.caldevo.matchpoint.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import es.caldevo.matchpoint.appclient.ActividadPrincipal;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroSliderHome;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

//Clase listado
public class SliderAdapter extends PagerAdapter
//********************************************
{
    //Variables miembro
    //*****************
    private final List<RegistroSliderHome> itemsSlider;
    /**
     * Used for inflation, system services, strings and resources, and cast to ActividadPrincipal
     * when a page is tapped.
     */
    private final Context ctx;

    //Constructor
    //***********
    public SliderAdapter(List<RegistroSliderHome> miListado, Context ctx_)
    //**********************************************************************
    {
        // The list is kept as passed, and getCount reads its size at each call.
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
        // attachToRoot is false because the page is added to the container explicitly further
        // down, after its content is set.
        View view_ = inflater.inflate(R.layout.slider_listado_item, container, false);
        TextView textViewTituloItem = view_.findViewById(R.id.slider_textViewTituloItem);
        final ImageView imageViewItem = view_.findViewById(R.id.slider_imageViewItem);

        //Obtener los datos del array
        final RegistroSliderHome registroSliderHome = itemsSlider.get(position);
        textViewTituloItem.setText(registroSliderHome.GetTexto());
        //para cuando se el tipo es reservarpista y texto está vacio lo ponemos nosotros por defecto
        if(registroSliderHome.GetTipo().equalsIgnoreCase("reservarpista") && (registroSliderHome.GetTexto()).isEmpty())
        {
            textViewTituloItem.setText(ctx.getString(R.string.reservasTextoReservaPistas));
        }
        else if(registroSliderHome.GetTipo().equalsIgnoreCase("reservaractividades") && (registroSliderHome.GetTexto()).isEmpty())
        {
            textViewTituloItem.setText(ctx.getString(R.string.menuTextoActividades));
        }

        Bitmap imagen = registroSliderHome.GetImagen();
        // A bitmap saved on the record by an earlier download is reused, skipping the download.
        if (imagen == null) //Si la imagen todavía no se ha cargado...
        {
            //...ponemos una por defecto
            imageViewItem.setImageResource(R.drawable.icono_campeonatos_plano);
            int idImagen = registroSliderHome.GetIdImagen();
            // Only positive ids are downloaded. Other ids fall back to a bundled background chosen
            // by type, and types outside the three groups below keep the placeholder icon.
            if (idImagen > 0)
            {
                //Asignamos Tag al item del adapter para la imagen cargada
                imageViewItem.setTag(idImagen);
                //Averiguar tamaño de la pantalla
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                display.getMetrics(displayMetrics);
                // These are the full screen size in pixels, and the request below doubles them;
                // for example, a 1080 by 2340 screen asks for 2160 by 4680.
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                //Llamamos a descargar la imagen al doble del tamaño de la pantalla
                registroSliderHome.CargarImagen(ctx, width * 2, height * 2, new OnImagenCargadaListener()
                {
                    @Override
                    public void onImagenCargada(ImagenCargadaEventArgs e)
                    {
                        int idImagenCargada = e.GetIdImagen();
                        Bitmap imagenCargada = e.GetImagen();
                        if (imagenCargada != null)
                        {
                            // The tag set above is compared with the id the callback reports, so a
                            // picture for another id is dropped. Saving the picture on the record
                            // lets the next instantiateItem for this record skip the download.
                            if (idImagenCargada == (Integer) imageViewItem.getTag()) // filtrar por idImagen que siga siendo la misma
                            {
                                imageViewItem.setImageBitmap(imagenCargada);
                                registroSliderHome.SetImagen(imagenCargada);
                            }
                        }
                    }
                });
            }
            else
            {
                //SI la imagen es del tipo reservarpista ponemos un fondo desenfocado
                if(registroSliderHome.GetTipo().equalsIgnoreCase("reservarpista"))
                {
                    Bitmap source = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fondo_reservas);
                    Bitmap destino;
                    try
                    {
                        // The catch covers Error as well as Exception, so a failing blur,
                        // including running out of memory, falls back to the unblurred bundled
                        // image.
                        destino = Utils.fastblur(source, 0.7f, 2);
                        imageViewItem.setImageBitmap(destino);
                    }
                    catch (Error | Exception ex)
                    {
                        destino = source;
                        imageViewItem.setImageBitmap(destino);
                    }
                }
                else if((registroSliderHome.GetTipo().equalsIgnoreCase("play")) || (registroSliderHome.GetTipo().equalsIgnoreCase("partidasabiertas")))
                {
                    // Two types, "play" and "partidasabiertas", share this background.
                    Bitmap source = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fondo_play);
                    Bitmap destino;
                    try
                    {
                        destino = Utils.fastblur(source, 0.7f, 2);
                        imageViewItem.setImageBitmap(destino);
                    }
                    catch (Error | Exception ex)
                    {
                        destino = source;
                        imageViewItem.setImageBitmap(destino);
                    }
                }
                else if((registroSliderHome.GetTipo().equalsIgnoreCase("reservaractividades")))
                {
                    Bitmap source = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fondo_actividad);
                    Bitmap destino;
                    try
                    {
                        destino = Utils.fastblur(source, 0.7f, 2);
                        imageViewItem.setImageBitmap(destino);
                    }
                    catch (Error | Exception ex)
                    {
                        destino = source;
                        imageViewItem.setImageBitmap(destino);
                    }
                }
            }
        }
        else
        {
            imageViewItem.setImageBitmap(imagen);
        }

        //Agregamos la view como elemento principal del actual el viewgroup.
        container.addView(view_);

        //Asociar acciones a las vistas
        view_.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Se pasa el registro seleccionado al metodo que atiende la acción
                ((ActividadPrincipal)ctx).BannerSlider_Click(registroSliderHome);
            }
        });
        // Returning the view itself is what lets isViewFromObject use a plain identity comparison.
        return view_;
    }

    //Cerrar la slide
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The cast requires each page's root view to be a LinearLayout; any other root type throws
        // ClassCastException here.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return (view == object);
    }
}
