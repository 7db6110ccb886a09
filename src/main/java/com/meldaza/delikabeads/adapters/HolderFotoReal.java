/*
 * Fills one row of a gallery of finished pieces from a FotoReal entry. The entry's author string
 * picks between a looping video and a photo with an optional author label. Each branch sets the
 * visibility of all three views, so a recycled holder does not keep the previous row's layout.
 * After that, the photo is loaded with Picasso whenever the URL is not empty.
 */
package com.meldaza.delikabeads.adapters;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.utiles.FotoReal;
import com.squareup.picasso.Picasso;

public class HolderFotoReal extends RecyclerView.ViewHolder {
    ImageView fotoReal;
    TextView autor;
    VideoView videoView;

    public HolderFotoReal(View itemView) {
        super(itemView);

        fotoReal = itemView.findViewById(R.id.fotoCollarReal);
        autor = itemView.findViewById(R.id.autor);
        videoView =itemView.findViewById(R.id.videoView1);
    }

    public void setFotoReal(FotoReal foto){

        String nombreAutor = foto.getAutor();
        String url = foto.getUrl();

        // The author value Vid marks a video entry: the photo and label are removed from the
        // layout and the URL is played in the VideoView.
        if(nombreAutor.equals("Vid")){
            fotoReal.setVisibility(View.GONE);
            autor.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(url));
            videoView.requestFocus();
            // The white background covers the view until the first frame renders, when the info
            // listener below turns it transparent.
            videoView.setBackgroundColor(Color.WHITE);
            videoView.start();

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            boolean value =false;
                            if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START ==what){
                                videoView.setBackgroundColor(Color.TRANSPARENT);
                                value = true;
                            }

                            return value;
                        }
                    });
                }
            });

            // Restarting on completion makes the video loop.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    videoView.start();
                }
            });
        }else if (nombreAutor.equals("null")){
            videoView.setVisibility(View.GONE);
            fotoReal.setVisibility(View.VISIBLE);
            autor.setVisibility(View.INVISIBLE);
        }else{
            videoView.setVisibility(View.GONE);
            fotoReal.setVisibility(View.VISIBLE);
            autor.setVisibility(View.VISIBLE);
            autor.setText(nombreAutor);
        }


        // This also runs for video entries, where fotoReal is GONE. While the image loads,
        // animatorscale_carga is shown, and animatorscale_ico_splash replaces it if the load
        // fails.
        if(!url.equals("")){
            Picasso.get().load(url).placeholder(R.drawable.animatorscale_carga)
                    .error(R.drawable.animatorscale_ico_splash)
                    .into(fotoReal);

        }

    }
}
