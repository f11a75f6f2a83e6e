import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import netscape.javascript.JSObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/******************************************************************************
* This Java Applet implements a BED
*****************************************************************************/
public final class mlBEDApplet extends Applet
{
 /**
  * browser window, used to call the JavaScript click handler
  */
  JSObject thisWindow;
  String thisBEDAppletID;
  String[] argArray = new String[3];
  String[] txtFMT = new String[1000];
 /**
  * true, if BED window should be single line framed
  */
  boolean BEDBorderStyle;
 /**
  * true, if edges of BED window should be drawn orthogonally
  */
  boolean EdgeStyleIsOrthogonal;
 /**
  * true, if boxes are rounded
  */
  boolean DefaultBoxShape;
 /**
  * current used font
  */
  Font BoxFont;
  FontMetrics BoxFontMetrics;
  Font EdgeFont;
  FontMetrics EdgeFontMetrics;
 /**
  * width of single line
  */
  int DefaultBorderWidth;
 /**
  * color for BED window background color
  */
  Color BackGroundColor;
 /**
  * default box fill background color
  */
  Color DefaultBoxColor;
 /**
  * default box border color
  */
  Color DefaultBorderColor;
 /**
  * default box label text color
  */
  Color DefaultTextColor;
 /**
  * maximal X dimension value of boxes
  */
  int maxXBox = 0;
 /**
  * maximal Y dimension value of boxes
  */
  int maxYBox = 0;
 /**
  * key of last clicked box to be highlighted
  */
  String prevClickedBox = null;
 /**
  * ID of the box to be highlighted on the first paint
  */
  String firstClickedBox = null;
 /**
  * Box describes a single box in BED grapric areas
  */
  class Box {
   /**
    * unique identifier of this box
    */
    String ID;
   /**
    * key of associated object, if there is any
    */
    String Key;
   /**
    * Text of label for this box
    */
    String Text;
   /**
    * additional text associated with this box, passed to the click handler
    */
    String Tag;
   /**
    * height of box
    */
    int Height;
   /**
    * left position of box
    */
    int Left;
   /**
    * top position of box
    */
    int Top;
   /**
    * width of box
    */
    int Width;
   /**
    * width of the border line of box
    */
    int BorderWidth;
   /**
    * color for label text of box
    */
    Color TextColor;
   /**
    * fill background color of box box
    */
    Color BoxColor;
   /**
    * color for the border line of a box
    */
    Color BorderColor;
   /**
    * true, if this box is rounded
    */
    boolean Shape;
   /**
    * true, if this box will be showed onScreen
    */
    boolean Visible;
  }
 /**
  * hashtable with all boxes graphical areas
  */
  Hashtable Boxes = new Hashtable(1024);
 /**
  * EdgeEnd describes one end of an edge
  */
  class EdgeEnd {
   /**
    * ID of edges associated box
    */
    String Box;
   /**
    * caption text at this end of the edge
    */
    String Text;
   /**
    * leading edge style
    */
    char Style;
   /**
    * direction char of edge leading edge
    */
    char eeDir;
   /**
    * attachment position X at box
    */
    int AttachX;
   /**
    * attachment position Y at box
    */
    int AttachY;
  }
 /**
  * Edges connect two boxes with an optional drawing path.
  */
  class Edge {
   /**
    * color of this edges
    */
    Color EdgeColor;
   /**
    * key of associated object, if there is any
    */
    String Key;
   /**
    * Xs[] and Ys[] describe the edge as a polyline with 5 points max.
    */
    int[] Xs = new int[5];
    int[] Ys = new int[5];
   /**
    * number of vertices to draw for this edge
    */
    int cntPoints;
   /**
    * true for visible edges
    */
    boolean Visible;
   /**
    * the two ends of this edge
    */
    EdgeEnd ee0;
    EdgeEnd ee1;
  }
 /**
  * hashtable with all edges
  */
  Hashtable Edges = new Hashtable(8192);
 /**
  * draw a box with requested shape
  */
  void DrawBoxShape(Graphics g, boolean isRounded, int Left, int Top, int Width, int Height, Color Col)
  {
   g.setColor(Col);
   if (isRounded) {
    // The corner arc is one fifth of the shorter side; a 100 by 40 box gets an arc of 8.
    int arcSize = (Width < Height ? Width : Height) /5;
    g.fillRoundRect(Left,Top,Width,Height,arcSize,arcSize);
   }
    else
    g.fillRect(Left,Top,Width,Height);
  }
 /**
  * highlight box area with a shadow
  */
  void AddShadowedBox(Graphics g, Box b)
  {
  /* erase previous highlighted box */
   g.setXORMode(BackGroundColor);
   // IDs are compared by reference, and every ID comes from the same parsed attributes, so the
   // same box matches itself. The previous shadow is erased by XOR-drawing it again, then its box
   // is redrawn over the remainder.
   if (prevClickedBox != null && prevClickedBox != b.ID) {
    Box p= (Box) Boxes.get(prevClickedBox);
    DrawBoxShape(g, p.Shape, p.Left+7,p.Top+7,p.Width,p.Height,Color.gray);
    g.setPaintMode();
    AddBox (g, p.Text, p.Left, p.Top, p.Width, p.Height, p.BorderWidth, p.BoxColor, p.BorderColor, p.TextColor, p.Shape);
    g.setXORMode(BackGroundColor);
   }
  /* draw new highlight box */
   DrawBoxShape(g, b.Shape, b.Left+7,b.Top+7,b.Width, b.Height,Color.gray);
   g.setPaintMode();
   AddBox (g, b.Text, b.Left, b.Top, b.Width, b.Height, b.BorderWidth, b.BoxColor, b.BorderColor, b.TextColor, b.Shape);
   prevClickedBox = b.ID;
  }
 /**
  * add a single box with its label to the graphic
  */
  void AddBox(Graphics g, String Txt, int Left, int Top, int Width, int Height, int BorderWidth, Color BoxColor, Color BorderColor, Color TextColor, boolean Shape)
  {
  /* draw solid shaped box body */
   DrawBoxShape(g, Shape, Left, Top, Width,Height,BorderColor);
   // Filling the body inset by the border width over the border-colored shape leaves a border of
   // that width.
   DrawBoxShape(g, Shape, Left+BorderWidth, Top+BorderWidth, Width-2*BorderWidth,Height-2*BorderWidth, BoxColor);
   g.setColor(TextColor);
   g.setFont(BoxFont);
  /* format label text and print */
   int myWidth = Width-4*BorderWidth;
   // Text too wide for the box less four border widths is broken after each non-alphanumeric
   // character while the line so far still fits; the separator itself is dropped.
   if (myWidth < BoxFontMetrics.stringWidth(Txt)) {
    int cntTokens = 0,
    EnumFormat = 0, old_MoveToLine = 0;
    for (EnumFormat=0; EnumFormat<Txt.length(); EnumFormat++) {
     if (!Character.isLetterOrDigit(Txt.charAt(EnumFormat))) {
      String SubStr = Txt.substring(old_MoveToLine,EnumFormat);
      if (myWidth >= BoxFontMetrics.stringWidth(SubStr))
     {
       // txtFMT is shared and holds 1000 lines; a label breaking into more lines throws.
       txtFMT[cntTokens++] = SubStr;
       old_MoveToLine = EnumFormat+1;
      }
     }
    }
    txtFMT[cntTokens++] = Txt.substring(old_MoveToLine);
    int FontHeight = BoxFontMetrics.getHeight();
    // This roughly centres the block vertically; for example, Height 60 with 3 lines of height 12
    // starts at Top+18+BorderWidth.
    int OffLine = Top + (Height-(cntTokens-1)*FontHeight)/2+BorderWidth;
    for (EnumFormat=0; EnumFormat<cntTokens; EnumFormat++)
     g.drawString(txtFMT[EnumFormat], Left+(Width-BoxFontMetrics.stringWidth(txtFMT[EnumFormat]))/2, OffLine+EnumFormat*FontHeight);
   }
   else
    g.drawString(Txt, Left+(Width-BoxFontMetrics.stringWidth(Txt))/2, Top+Height/2);
  }
 /**
  * draw the end marker of an edge at X,Y: 'n' draws nothing, 'o' a cross bar,
  * 'm' a fork, any other style an arrow head
  */
  void EdgeStyle(Graphics g,char style, int Y, int X, char eDir)
  {
   if (style == 'n')
    return;
   int ArrowLen = 3;
  /* draw edge ending */
   if (style == 'o') {
    switch (eDir) {
     case 'n': /* to north */
       g.drawLine(X-ArrowLen,Y-ArrowLen,X+ArrowLen-1,Y-ArrowLen);
      break;
     case 's': /* to south */
       g.drawLine(X-ArrowLen,Y+ArrowLen,X+ArrowLen-1,Y+ArrowLen);
      break;
     case 'w': /* to west */
       g.drawLine(X-ArrowLen,Y-ArrowLen,X-ArrowLen,Y+ArrowLen-1);
      break;
     case 'e': /* to east */
       g.drawLine(X+ArrowLen,Y-ArrowLen,X+ArrowLen,Y+ArrowLen-1);
      break;
    }
   }
   else if (style == 'm') {
    switch (eDir) {
     case 'n': /* to north */
       g.drawLine(X,Y-2*ArrowLen,X-ArrowLen,Y-1);
       g.drawLine(X+1,Y-2*ArrowLen,X+ArrowLen,Y-1);
      break;
     case 's': /* to south */
       g.drawLine(X,Y+2*ArrowLen,X-ArrowLen,Y+1);
       g.drawLine(X+1,Y+2*ArrowLen,X+ArrowLen,Y+1);
      break;
     case 'w': /* to west */
       g.drawLine(X-2*ArrowLen,Y,X-1,Y-ArrowLen);
       g.drawLine(X-2*ArrowLen,Y+1,X-1,Y+ArrowLen);
      break;
     case 'e': /* to east */
       g.drawLine(X+2*ArrowLen,Y,X+1,Y-ArrowLen);
       g.drawLine(X+2*ArrowLen,Y+1,X+1,Y+ArrowLen);
      break;
    }
   }
   else {
    switch (eDir) {
     case 'n': /* to north */
       g.drawLine(X,Y,X-ArrowLen,Y-2*ArrowLen);
       g.drawLine(X,Y,X+ArrowLen,Y-2*ArrowLen);
      break;
     case 's': /* to south */
       g.drawLine(X,Y,X-ArrowLen,Y+2*ArrowLen);
       g.drawLine(X,Y,X+ArrowLen,Y+2*ArrowLen);
      break;
     case 'w': /* to west */
       g.drawLine(X,Y,X-2*ArrowLen,Y-ArrowLen);
       g.drawLine(X,Y,X-2*ArrowLen,Y+ArrowLen);
      break;
     case 'e': /* to east */
       g.drawLine(X,Y,X+2*ArrowLen,Y-ArrowLen);
       g.drawLine(X,Y,X+2*ArrowLen,Y+ArrowLen);
      break;
    }
   }
  }
 /**
  * draw an edge label text for X,Y
  */
  void EdgeCaption(Graphics g,String Txt, int Y, int X, char eDir)
  {
   int yOffset = 5;
   int xOffset = 5;
   switch (eDir) {
    case 'n': /* to north */
     g.drawString(Txt, X+xOffset,Y-yOffset);
     break;
    case 's': /* to south */
     g.drawString(Txt, X+xOffset,Y+EdgeFontMetrics.getHeight()+yOffset);
     break;
    case 'w': /* to west */
     g.drawString(Txt, X-2*xOffset-EdgeFontMetrics.stringWidth(Txt),Y-yOffset);
     break;
    case 'e': /* to east */
     g.drawString(Txt, X+xOffset,Y-yOffset);
     break;
   }
  }
 /**
  * process mouse events with this handler
  */
  protected void processMouseEvent( MouseEvent e) {
   if (e.getID() == MouseEvent.MOUSE_CLICKED) {
    int mX = e.getX();
    int mY = e.getY();
    for( Enumeration boxList= Boxes.elements() ; boxList.hasMoreElements() ; ) {
     Box b= (Box) boxList.nextElement();
     if (b.Visible && b.Left <= mX && b.Left+b.Width >= mX && b.Top <= mY && b.Top+b.Height >= mY) {
      // Clicking the box that is already highlighted neither redraws it nor calls the handler
      // again.
      if (prevClickedBox != b.ID) {
       Graphics g = getGraphics();
       AddShadowedBox(g, b);
       g.dispose();
   /* call JavaScript callback function for this click event,
    * built up the mlBED applet name and the function name.
    */
       argArray[0] = b.Text;
       argArray[1] = b.Key;
       argArray[2] = b.Tag;
       // The page must define a function named the HandlerID parameter plus "_onClick", which
       // takes text, key and tag.
       thisWindow.call(thisBEDAppletID+"_onClick",argArray);
      }
      break;
     }
    }
   }
  }
 /**
  * paint this BED to graphics g
  */
  public void paint (Graphics g)
  {
  /* draw a box garding the BED area */
   if (BEDBorderStyle)
    g.drawRect(0,0,getBounds().width-1,getBounds().height-1);
  /* all edges */
   for( Enumeration edgeList= Edges.elements() ; edgeList.hasMoreElements() ; ) {
    Edge e= (Edge) edgeList.nextElement();
    if (!e.Visible)
     continue;
    g.setColor(e.EdgeColor);
    g.drawPolyline(e.Xs, e.Ys, e.cntPoints);
    EdgeStyle(g,e.ee0.Style,e.Ys[0],e.Xs[0],e.ee0.eeDir);
    // cntPoints must be at least 1 and both ends must exist, or painting this edge throws.
    EdgeStyle(g,e.ee1.Style,e.Ys[e.cntPoints-1],e.Xs[e.cntPoints-1],e.ee1.eeDir);
    g.setFont(EdgeFont);
    EdgeCaption(g,e.ee0.Text,e.Ys[0],e.Xs[0],e.ee0.eeDir);
    EdgeCaption(g,e.ee1.Text,e.Ys[e.cntPoints-1],e.Xs[e.cntPoints-1],e.ee1.eeDir);
   }
  /* all boxes */
   for( Enumeration boxList= Boxes.elements() ; boxList.hasMoreElements() ; ) {
    Box b= (Box) boxList.nextElement();
    // The clicked box keeps its shadow on repaint. Boxes draw after edges, so they cover the edge
    // ends inside them.
    if (prevClickedBox == b.ID)
     AddShadowedBox(g, b);
    else if (b.Visible)
     AddBox(g, b.Text, b.Left, b.Top, b.Width, b.Height, b.BorderWidth, b.BoxColor, b.BorderColor, b.TextColor, b.Shape);
   }
  /* the document may have requested shadowing a special box */
   if (firstClickedBox != null) {
    Box b = (Box) Boxes.get(firstClickedBox);
    firstClickedBox = null;
    AddShadowedBox(g, b);
   /* call JavaScript callback function for this click event,
    * built up the mlBED applet name and the function name
    */
    argArray[0] = b.Text;
    argArray[1] = b.Key;
    argArray[2] = b.Tag;
    thisWindow.call(thisBEDAppletID+"_onClick",argArray);
   }
  }
 /**
  * initialize all graphics bed elements BED grapric areas
  */
  public void init()
  {try {
   thisWindow = JSObject.getWindow(this);
   thisBEDAppletID = getParameter("HandlerID");
   if (getParameter("url") != null) {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    /* do not resolve external entities of the loaded document */
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    DocumentBuilder docBuilder = factory.newDocumentBuilder();
    Document doc = docBuilder.parse(new URL(getDocumentBase(),getParameter("url")).toExternalForm());

    Element el1;
    Element docEle = doc.getDocumentElement();
    NodeList nl1;

    BackGroundColor = getCAttr(docEle,"BackColor",Color.white);
    setBackground(BackGroundColor);
    DefaultBoxColor = getCAttr(docEle,"DefaultBoxColor",Color.cyan);
    DefaultBorderColor = getCAttr(docEle,"DefaultBorderColor",Color.black);
    DefaultTextColor = getCAttr(docEle,"DefaultTextColor",Color.black);
    DefaultBorderWidth = getIAttr(docEle,"DefaultBorderWidth",2);
    // Any value other than the default word turns the option off, so "single", "rounded" and
    // "orthogonal" are the only values that turn each one on.
    BEDBorderStyle = getSAttr(docEle,"BorderStyle","single").compareTo("single") == 0;
    DefaultBoxShape = getSAttr(docEle,"DefaultShape","rounded").compareTo("rounded") == 0;
    EdgeStyleIsOrthogonal = getSAttr(docEle,"EdgeStyle","orthogonal").compareTo("orthogonal") == 0;
    int BoxFontStyle = Font.PLAIN;
    if (getBAttr(docEle,"FontBold",false)) BoxFontStyle+=Font.BOLD;
    if (getBAttr(docEle,"FontItalic",false)) BoxFontStyle+=Font.ITALIC;
    // FontSize 10 gives a 12 point box font and a 9 point edge font.
    BoxFont = new Font("SansSerif", BoxFontStyle, 2+(int)Float.valueOf(getSAttr(docEle,"FontSize","10")).floatValue());
    BoxFontMetrics = getFontMetrics(BoxFont);
    EdgeFont = new Font("SansSerif", BoxFontStyle, (int)(2.0+0.75*Float.valueOf(getSAttr(docEle,"FontSize","10")).floatValue()));
    EdgeFontMetrics = getFontMetrics(EdgeFont);

   /* add all boxes */
    nl1 = doc.getElementsByTagName("Box");
    for (int i = 0; i < nl1.getLength(); i++) {
     el1 = (Element)nl1.item(i);
     int mW = BEDScale(getSAttr(el1,"Left","0"))+BEDScale(getSAttr(el1,"Width","0")),
         mH = BEDScale(getSAttr(el1,"Top","0"))+BEDScale(getSAttr(el1,"Height","0"));
     // The maxima are the right and bottom sides of the scaled boxes.
     maxXBox = maxXBox < mW ? mW : maxXBox;
     maxYBox = maxYBox < mH ? mH : maxYBox;
     Box b = new Box();
     b.ID = getSAttr(el1,"ID","");
     b.Key = getSAttr(el1,"Key","");
     b.Text = getSAttr(el1,"Text","");
     b.Tag = getSAttr(el1,"Tag","");
     b.Height = BEDScale(getSAttr(el1,"Height","0"));
     b.Left   = BEDScale(getSAttr(el1,"Left","0"));
     b.Top    = BEDScale(getSAttr(el1,"Top","0"));
     b.Width  = BEDScale(getSAttr(el1,"Width","0"));
     b.BorderWidth = getIAttr(el1,"BorderWidth",DefaultBorderWidth);
     b.TextColor = getCAttr(el1,"TextColor",DefaultTextColor);
     b.BoxColor = getCAttr(el1,"Color",DefaultBoxColor);
     b.BorderColor = getCAttr(el1,"BorderColor",DefaultBorderColor);
     b.Visible = getBAttr(el1,"Visible",true);
     if (getBAttr(el1,"Shadow",false) && b.Visible)
      firstClickedBox = b.ID;
     b.Shape = getSAttr(el1,"Shape",DefaultBoxShape?"rounded":"square").compareTo("rounded") == 0;
     Boxes.put(b.ID,b);
    }

   /* add all edges */
    nl1 = doc.getElementsByTagName("Edge");
     for (int j = 0; j < nl1.getLength(); j++) {
      el1 = (Element)nl1.item(j);
    /* read EdgeField Section */
      Edge e= new Edge();
      e.EdgeColor  = getCAttr(el1,"Color",Color.black);
      e.Key  = getSAttr(el1,"Key","");
      e.Visible = getBAttr(el1,"Visible",true);
      Element el2;
      // The ends are read from the first and last child elements, so whitespace between them is
      // skipped.
      NodeList ends = el1.getElementsByTagName("*");
      el2 = (Element)ends.item(0);
      if (el2 != null) {
       e.ee0 = new EdgeEnd();
       e.ee0.Box = getSAttr(el2,"Box","");
       e.ee0.Text = getSAttr(el2,"Text"," ");
       e.ee0.Style = getSAttr(el2,"Style","none").charAt(0);
       e.ee0.AttachX = BEDScale(getSAttr(el2,"attachX","0"));
       e.ee0.AttachY = BEDScale(getSAttr(el2,"attachY","0"));
       el2 = (Element)ends.item(ends.getLength()-1);
       if (el2 != null) {
        e.ee1 = new EdgeEnd();
        e.ee1.Box = getSAttr(el2,"Box","");
        e.ee1.Text = getSAttr(el2,"Text"," ");
        e.ee1.Style = getSAttr(el2,"Style","none").charAt(0);
        e.ee1.AttachX = BEDScale(getSAttr(el2,"attachX","0"));
        e.ee1.AttachY = BEDScale(getSAttr(el2,"attachY","0"));
       }
       else
        e.ee1 = e.ee0;
      }
      else
       e.ee0 = e.ee1 = null;
    /* read EdgeDraw Section */
      int iBgn,iEnd,X,Y;
      String EdgeDrawPath = getSAttr(el1,"Path","");

    /* orthogonal draw requested */
      if (EdgeStyleIsOrthogonal) {
       // This compares references, not text; it is false only when getSAttr returned its ""
       // default for a missing or empty Path.
       if (EdgeDrawPath != "") {
        String step;
        // The path starts with "x:y:" in unscaled units.
        X = BEDScale(EdgeDrawPath.substring(iBgn=0,iEnd=EdgeDrawPath.indexOf(":",iBgn)));
        Y = BEDScale(EdgeDrawPath.substring(iBgn=iEnd+1,iEnd=EdgeDrawPath.indexOf(":",iBgn)));
        e.Xs[0] = X;
        e.Ys[0] = Y;
        e.cntPoints = 1;
        e.ee0.eeDir = ' ';
        step="";
        // Each further token is a direction letter followed by a length, such as "e10:", and every
        // token must end with ':' or indexOf returns -1 and substring throws. The polyline holds 5
        // points, so at most 4 steps fit.
        while (iEnd+1 < EdgeDrawPath.length()) {
         step = EdgeDrawPath.substring(iBgn=iEnd+1,iEnd=EdgeDrawPath.indexOf(":",iBgn));
         // The first step's direction marks the start end; the last step's direction, reversed
         // below, marks the far end.
         if (e.ee0.eeDir == ' ')
          e.ee0.eeDir = step.charAt(0);
         switch (step.charAt(0)) {
          case 'n':
           Y = Y-BEDScale(step.substring(1));
           break;
          case 's':
           Y = Y+BEDScale(step.substring(1));
           break;
          case 'w':
           X = X-BEDScale(step.substring(1));
           break;
          case 'e':
           X = X+BEDScale(step.substring(1));
           break;
         }
         e.Xs[e.cntPoints] = X;
         e.Ys[e.cntPoints] = Y;
         e.cntPoints++;
        }
       switch (step.charAt(0)) {
        case 'n':
         e.ee1.eeDir = 's';
        break;
        case 's':
         e.ee1.eeDir = 'n';
        break;
        case 'e':
         e.ee1.eeDir = 'w';
        break;
        case 'w':
         e.ee1.eeDir = 'e';
        break;
       }
       }
      }
      else {
    /* direct draw requested, calculate optimal start position */
       Box b = (Box) Boxes.get(e.ee0.Box);
       // A negative attachY puts the start on the top side, a negative attachX on the left side,
       // an attachY inside the box height on the right side, and anything else on the bottom. The
       // checks run in this order, so a negative attachY wins over a negative attachX.
       if (e.ee0.AttachY < 0) { /* n */
        e.Xs[0] = b.Left+e.ee0.AttachX;
        e.Ys[0] = b.Top;
        e.ee0.eeDir = 'n';
       }
       else
       if (e.ee0.AttachX < 0) { /* w */
        e.Xs[0] = b.Left;
        e.Ys[0] = b.Top+e.ee0.AttachY;
        e.ee0.eeDir = 'w';
       }
       else
       if (e.ee0.AttachY < b.Height) { /* e */
        e.Xs[0] = b.Left+b.Width;
        e.Ys[0] = b.Top+e.ee0.AttachY;
        e.ee0.eeDir = 'e';
       }
       else { /* s */
        e.Xs[0] = b.Left+e.ee0.AttachX;
        e.Ys[0] = b.Top+b.Height;
        e.ee0.eeDir = 's';
       }
       // Points 1 and 2 are the attachment points inside each box; drawing boxes after edges hides
       // these inner segments.
       e.Xs[1] = b.Left+e.ee0.AttachX;
       e.Ys[1] = b.Top+e.ee0.AttachY;
       b = (Box) Boxes.get(e.ee1.Box);
       e.Xs[2] = b.Left+e.ee1.AttachX;
       e.Ys[2] = b.Top+e.ee1.AttachY;
       if (e.ee1.AttachY < 0) { /* n */
        e.Xs[3] = b.Left+e.ee1.AttachX;
        e.Ys[3] = b.Top;
        e.ee1.eeDir = 'n';
       }
       else
       if (e.ee1.AttachX < 0) { /* w */
        e.Xs[3] = b.Left;
        e.Ys[3] = b.Top+e.ee1.AttachY;
        e.ee1.eeDir = 'w';
       }
       else
       if (e.ee1.AttachY < b.Height) { /* e */
        e.Xs[3] = b.Left+b.Width;
        e.Ys[3] = b.Top+e.ee1.AttachY;
        e.ee1.eeDir = 'e';
       }
       else { /* s */
        e.Xs[3] = b.Left+e.ee1.AttachX;
        e.Ys[3] = b.Top+b.Height;
        e.ee1.eeDir = 's';
       }
       e.cntPoints = 4;
      }
      // Each edge is its own key, so edges never replace one another, even with equal content.
      Edges.put(e,e);
     }
   }
   // The size is the extent of the scaled boxes, with room for a shadow 7 pixels off.
   setSize(maxXBox+7,maxYBox+7);
   // MouseEvent.MOUSE_PRESSED, an event ID, is used here as an event mask; its value 501 contains
   // the mouse-event bit, so processMouseEvent receives clicks.
   enableEvents(MouseEvent.MOUSE_PRESSED);
  }
  catch (Exception e) {
   // intercepts any exception
   System.err.println(e.getMessage());
   e.printStackTrace();
  }
 }
 /**
  * scale a bed x/y string to the inner window scale
  */
  int BEDScale(String value) { return (int)(6.7*Float.valueOf(value).floatValue()); }

 /**
  * get text string attribute
  */
  String getSAttr(Element el, String atxt, String def)
  {
   String value = el.getAttribute(atxt);
   return (value == null || value.length() == 0)?def:value;
  }
 /**
  * get text number attribute
  */
  int getIAttr(Element el, String atxt, int def)
  {
   String value = el.getAttribute(atxt);
   return (value == null || value.length() == 0)?def:Integer.valueOf(value).intValue();
  }
 /**
  * get text boolean attribute
  */
  boolean getBAttr(Element el, String atxt, boolean def)
  {
   String value = el.getAttribute(atxt);
   return (value == null || value.length() == 0)?def:value.compareTo("true") == 0;
  }
 /**
  * make a BED color out of the numeric text attribute,
  * 0 is mapped to Color.black, negative values select an entry
  * of sysColors by their lowest 5 bits, positive values have
  * blue and red exchanged
  */
  Color getCAttr(Element el, String atxt, Color def)
  {
   String value = el.getAttribute(atxt);
   if (value == null || value.length() == 0)
    return def;
   // A number outside int range or with non-digit text throws here; init catches it and stops
   // reading the rest of the document.
   int mc = Integer.valueOf(value).intValue();
   if (mc == 0)
    return Color.black;
   else
   if (mc < 0) {
    // Only the lowest 5 bits pick the entry, so -1 selects index 31 and -8 selects 24; indices 25
    // to 31 lie beyond the 25 entries and throw.
    return sysColors[mc&0x1f];
   }
   else {
    /* get RGB color and exchange blue and red */
    Color tc = new Color(mc);
    // Attribute values are stored with red in the low byte, so the channels are swapped back; for
    // example 255 gives Color(255,0,0) after the swap, pure red.
    return new Color(tc.getBlue(), tc.getGreen(),tc.getRed());
   }
  }
 public void redim(int val) {
 }
 /**
  * standard default color array
  */
  static Color[] sysColors = new Color[25];
  static {
   sysColors[0]=sysColors[4]=sysColors[10]=sysColors[11]=sysColors[15]=sysColors[19]=sysColors[22]=new Color(198,198,198);
   sysColors[1]=new Color(0,132,132);
   sysColors[2]=sysColors[13]=new Color(0,0,132);
   sysColors[3]=sysColors[12]=sysColors[16]=sysColors[17]=new Color(132,132,132);
   sysColors[5]=sysColors[9]=sysColors[14]=sysColors[20]=Color.white;
   sysColors[6]=sysColors[7]=sysColors[8]=sysColors[18]=sysColors[21]= sysColors[23]=Color.black;
   sysColors[24] = new Color(255,255,231); /*tool tip color*/
 }
}
