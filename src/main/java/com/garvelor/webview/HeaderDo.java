/*
 * Wraps a HeaderLayout found in an activity's view tree and forwards header settings to it. The
 * constructor stores the activity and the view found by resid. init then casts that view to
 * HeaderLayout and applies default colours, the left icon and left-click handling. Every setter
 * checks the stored layout first, so calls made before init, or after init found no view, are
 * silently ignored. Construct the object, call init, then apply any per-page settings.
 */
package com.garvelor.webview;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zjg.citysoft2.R;

public class HeaderDo extends BaseControlInit {
    /**
     * Null until init runs and finds a view; every forwarding method below depends on it.
     */
    private HeaderLayout _headerLayout;
    public HeaderDo(int resid,AppCompatActivity activity) {
        setPresenter(activity);
        // If resid is not in the activity's layout, the stored view is null and init later does
        // nothing.
        setView(activity.findViewById(resid));
    }

    public void init() {
        if(getView()==null){
            return;
        }
        // The view under resid must be a HeaderLayout, or this cast throws ClassCastException.
        _headerLayout=(HeaderLayout)getView();
        _headerLayout.setShowLeftClick(true);
        // Gives the layout the presenter's activity, so a left tap with no left listener finishes
        // that activity.
        _headerLayout.setPageView(getPresenter());
        _headerLayout.setBackColor(R.color.main);
        _headerLayout.setLeftImage(R.drawable.format);
        _headerLayout.setTitleColor(android.R.color.white);
    }

    /**
     * Lets subclasses reach layout methods not forwarded here, such as setBackDrawable.
     */
    protected HeaderLayout getHeaderLayout(){
        return this._headerLayout;
    }

    public void setHeaderTitle(String title){
        if(this._headerLayout!=null){
            this._headerLayout.setTvTitleText(title);
        }
    }

    /**
     * The listener only fires from the layout's background step, so it must be set before the
     * header's first layout pass or before a later setBackDrawable.
     */
    public void setOnHeaderComplete(InterfaceCall.OnHeaderComplete onHeaderComplete){
        if(this._headerLayout!=null){
            this._headerLayout.setOnHeaderComplete(onHeaderComplete);
        }
    }
    /**
     * Shows the whole left tap area and enables left taps, or hides it while keeping its space.
     * setShowLeft affects only the icon.
     */
    public void setShowLeftClick(boolean show){
        if(this._headerLayout!=null){
            this._headerLayout.setShowLeftClick(show);
        }
    }
    public void setLeftClickListener(InterfaceCall.IHeaderClick iHeaderClick){
        if(this._headerLayout!=null){
            this._headerLayout.setLeftClick(iHeaderClick);
        }
    }
    public void setLeftImage(int image){
        if(this._headerLayout!=null){
            this._headerLayout.setLeftImage(image);
        }
    }
    public void setLeftImage(String image){
        if(this._headerLayout!=null){
            this._headerLayout.setLeftImage(image);
        }
    }
    public void setShowLeft(boolean show){
        if(this._headerLayout!=null){
           this._headerLayout.setShowLeftImg(show);
        }
    }
    /**
     * GONE takes the header out of the layout entirely instead of leaving blank space.
     */
    public void setShowHeader(boolean show){
        if(this._headerLayout!=null){
           if(show){
               this._headerLayout.setVisibility(View.VISIBLE);
           }else{
               this._headerLayout.setVisibility(View.GONE);
           }
        }
    }
    public void setRightImage(int image){
        if(this._headerLayout!=null){
            this._headerLayout.setRightImage(image);
        }
    }
    public void setRightImage(String image){
        if(this._headerLayout!=null){
            this._headerLayout.setRightImage(image);
        }
    }
    public void setShowRight(boolean show){
        if(this._headerLayout!=null){
            this._headerLayout.setShowRightImg(show);
        }
    }
    public void setShowRightClick(boolean show){
        if(this._headerLayout!=null){
            this._headerLayout.setShowRightClick(show);
        }
    }
    public void setRightClickListener(InterfaceCall.IHeaderClick iHeaderClick){
        if(this._headerLayout!=null){
            this._headerLayout.setRightClick(iHeaderClick);
        }
    }
    /**
     * The int colour overloads take colour resource ids; the String overloads are converted by
     * Common.getAndroidColor.
     */
    public void setBackColor(int color){
        if(this._headerLayout!=null){
            this._headerLayout.setBackColor(color);
        }
    }
    public void setTitleColor(int color){
        if(this._headerLayout!=null){
            this._headerLayout.setTitleColor(color);
        }
    }
    public void setBackColor(String color){
        if(this._headerLayout!=null){
            this._headerLayout.setBackColor(color);
        }
    }
    public void setTitleColor(String color){
        if(this._headerLayout!=null){
            this._headerLayout.setTitleColor(color);
        }
    }
    public void setLeftTitleColor(String color){
        if(this._headerLayout!=null){
            this._headerLayout.setLeftTitleColor(color);
        }
    }
    public void setRightTitleColor(String color){
        if(this._headerLayout!=null){
            this._headerLayout.setRightTitleColor(color);
        }
    }
    public void setLeftTitle(String title){
        if(this._headerLayout!=null){
            this._headerLayout.setLeftTitle(title);
        }
    }

    public void setRightTitle(String title){
        if(this._headerLayout!=null){
            this._headerLayout.setRightTitle(title);
        }
    }
}
