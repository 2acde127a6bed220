/*
 * Maps numeric values on one chart axis to pixel positions, either from a value range and a pixel
 * range through init, or from explicit value and pixel steps through the six-argument constructor.
 * Both paths set nPStart and nPStop, the pixel span of mCount ticks at construction. Later zoom or
 * step changes move the tick positions, and setPStartToLeft re-anchors pStart so the last tick
 * lands back on nPStop.
 */
package brivaza.androidnin.Menu.Bp_View;

public class Axis {

	float start;
	float end;
	public float pStart;
	public float getPStart() {
		return pStart;
	}

	float pEnd;
	float zoom;
	private float  mStart=0;
	private float  mPStart=0;
	private int    mCount=0;
	private float  nPStart = 0;
	
	private float  nPStop = 0;
	
	private float  mStep=0;
	private float  mPStep=0;
	private float  mZ=1;
	
	
	public Axis(float  s, float e, float p, float pe, float z)
	{
		init(s, e, p, pe,z);
	}
	public Axis(float  ms, float ms1, float mps, float mps1, int mcount, float mz)
	{
		mStart = ms;
		mStep = ms1;
		mPStart = mps;
		mPStep = mps1;
		mCount = mcount;
		mZ = mz;
		
		nPStart = mPStart ;
		// Pixel of the last tick: with mPStart 10, mPStep 5, mCount 4 and mZ 2 this is 10 + 3*5*2
		// = 40.
		nPStop = mPStart + (mCount-1)*mPStep*mZ;
	}
	public float getAxisCount(float y)
	{
		// Inverse of getAxisValue: turns a pixel back into a fractional tick index using the
		// current pStart and zoom.
		float v = ((y - pStart)/mPStep/zoom);
		return v;
	}
	public float getAxisValue(float i)
	{
		float v = pStart+mPStep*i*zoom;
		return v;
	}
	public int  getCount() {
		return mCount;
	}

	public float getNPStart() {
		return nPStart;
	}
	public float getNPStop() {
		return nPStop;
	}

	public float getPOffset() {
		return (mPStep*zoom*0.2f);
	}
	public float getPStep() {
		return mPStep;
	}
	public float getPStop() {
		return (int)((pStart + (mPStep*zoom*(mCount-1))));
	}
	public float getPStop(float p) {
		return  (mPStep*zoom*(mCount-1) + p);
	}
	
	public float getPValue(float value) {
		// Linear map of [start, end] onto [pStart, pEnd], scaled by zoom; with start 0, end 10,
		// pStart 0, pEnd 100 and zoom 1, value 5 gives about 50.005.
		return ((value - start)/(end-start - 0.001f)*(pEnd - pStart) + pStart)*zoom;
	}
	public float getPValue2(float value) {
		// The (mCount-1) factors cancel, so this is mPStart plus value/mStep ticks of mPStep*mZ
		// pixels: mStart 0, mStep 2, mPStep 5, mZ 2, mPStart 10 and value 4 give 30.
		float pp =  (value-mStart)/(mStep*(mCount-1)) *(mPStep*mZ*(mCount-1)) + mPStart;
		return pp;
	}
	public float getPreValue(int i) {
		if(getAxisValue(i) < nPStart)
			return i+1;
		else
			return 0;
	}

	
	public float getSart() {
		return start;
	}
	public float getStep() {
		return mStep;
	}
	public float getZoom() {
		return zoom;
	}
	public void init(float s, float e, float p, float pe, float z) {
		start = s;
		end = e;
		pStart = p;
		pEnd = pe;
		zoom = z;
		// With s 0, e 10 and pe 100, each tick is 10 pixels and mCount is 10.
		mPStep = pe/e;
		mCount = (int)(e-s);
		nPStart = pStart;
		nPStop = pStart + ((mCount-1)*mPStep*zoom);
	}

	public void setCount(int count) {
		mCount = count;
	}


	public void setEnd(int value) {
	}

	public void setPStart(float start) {
		pStart = start;
	}
	public void setPStartToLeft(){
		// Shifts the axis so its last tick sits at the stored nPStop under the current zoom and
		// step.
		pStart = nPStop -(((mCount-1)*zoom*mPStep));
	}

	public void setPStep(float step) {
		mPStep = step;
	}

	public void setZoom(float z) {
		zoom = z;
	}
}
