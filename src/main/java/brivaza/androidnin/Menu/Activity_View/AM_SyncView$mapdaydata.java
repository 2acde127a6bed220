package brivaza.androidnin.Menu.Activity_View;

class AM_SyncView$mapdaydata
{
    final brivaza.androidnin.Menu.Activity_View.AM_SyncView outer;
    private int mapstep;
    private String maptime;

    AM_SyncView$mapdaydata(brivaza.androidnin.Menu.Activity_View.AM_SyncView amsyncview)
    {
        super();
        outer = amsyncview;
    }

    public int getmapstep()
    {
        return mapstep;
    }

    public String getmaptime()
    {
        return maptime;
    }

    public void setmapstep(int mapstep)
    {
        this.mapstep = mapstep;
    }

    public void setmaptime(String maptime)
    {
        this.maptime = maptime;
    }
}
