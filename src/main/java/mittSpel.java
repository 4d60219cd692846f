/*
 * Supplies the game-specific rules through GameMidlet hooks: the HUD, lives and respawning, item
 * and power-up pickups, shot patterns and blinking while invincible. The power level, side and top
 * guns, lives and invincibility counter are shared fields. onLevelLoad resets them when getMode()
 * is -1, onInteract raises them, onFire reads them and onPlayerDeath clears them. drawItem both
 * ticks the invincibility counter down and reports the blink, while onCollide reads that counter.
 */
import app.game.GameMidlet;
import app.game.GameObject;
import app.game.ResourceLoader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class mittSpel extends GameMidlet
{
	/**
	 * Includes the life in play, which is why the HUD draws lives - 1 icons.
	 */
	byte lives = 3;
	int index, shotTimer = 0;
	Image lifeImage;
	Image[] digitImages = new Image[10];
	int itemCount = 0;
	int[] scoreDigits = { 0, 0, 0, 0, 0, 0 };
	int[] itemDigits = { 0, 0, 0 };
	int frameTick = 0, invincibleTimer = 0;
	int score;
	int counter =0, powerLevel=0;
	boolean sideGuns = false, topGun =false;
	int shotOffset = 3, frame=0;
	/**
	 * Indexed by type - 30 for object types 30, 33, 36 and 39, so only slots 0, 3, 6 and 9 are
	 * used.
	 */
	int[] collected = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public void initGame()
	{
    	index=0;

    	while(index<10)
	    	{
	    	try
	    		{
		  		digitImages[index] = ResourceLoader.loadImage("/pres/"+index+".png");
	    		}
	    	catch(Exception Ex){}
	    	index++;     	
	    	}
    	
    	//loading lifemeter 
    	try
    		{
	  		lifeImage = ResourceLoader.loadImage("/pres/lm.png");
    		}
    	catch(Exception Ex){}
	}
	public int onLevelLoad() {

		clearFlags();
		
		itemCount=0;
		// Mode -1 resets the lives, power and guns, sets flag 15 and returns 0. Any other mode
		// keeps them and returns -1.
		if (getMode() == -1) {
			setFlag(15);
			lives = 3;
			setState(0);
			invincibleTimer=60;
			counter=0;
			powerLevel=0;
			sideGuns=false;
			topGun=false;
			return 0;
		}

		return -1;

	}
	
    public void drawHud(Graphics g, GameObject obj)
	{
    	// the item icon moves on one frame every third call
    	frameTick++;
    	// frame steps once every three calls and cycles from 0 to 3, selecting the animation frame
    	// of sprite 9.
    	if(frameTick==3){frameTick=0;frame++;}
    	if(frame==4)frame=0; 

    	// The score is derived from getState(). For example, state 7 gives 1050, whose six digits
    	// are 0,0,1,0,5,0. Values of 1,000,000 and above keep only their last six digits.
    	score=getState()*150;
    	
    	scoreDigits[5]=score%10;
    	scoreDigits[4]=(score/10)%10;
    	scoreDigits[3]=(score/100)%10;
    	scoreDigits[2]=(score/1000)%10;
    	scoreDigits[1]=(score/10000)%10;
    	scoreDigits[0]=(score/100000)%10;
    	
    	
    	itemDigits[2]=itemCount%10;
    	itemDigits[1]=(itemCount/10)%10;
    	itemDigits[0]=(itemCount/100)%10;
    	
    
    Image itemIcon = getSprites().getImage(9,frame);
    
    g.drawImage(digitImages[scoreDigits[0]],2,2, Graphics.TOP | Graphics.LEFT);
    g.drawImage(digitImages[scoreDigits[1]],9,2, Graphics.TOP | Graphics.LEFT);
    g.drawImage(digitImages[scoreDigits[2]],16,2, Graphics.TOP | Graphics.LEFT);
    g.drawImage(digitImages[scoreDigits[3]],23,2, Graphics.TOP | Graphics.LEFT);
    g.drawImage(digitImages[scoreDigits[4]],30,2, Graphics.TOP | Graphics.LEFT);
    g.drawImage(digitImages[scoreDigits[5]],37,2, Graphics.TOP | Graphics.LEFT);
    
    g.drawImage(itemIcon, 144, 2, Graphics.TOP | Graphics.LEFT);
    
    g.drawImage(digitImages[itemDigits[0]],154,2, Graphics.TOP | Graphics.LEFT);
    g.drawImage(digitImages[itemDigits[1]],161,2, Graphics.TOP | Graphics.LEFT);
    g.drawImage(digitImages[itemDigits[2]],169,2, Graphics.TOP | Graphics.LEFT);
    
	g.setColor(0xff0000);  
    
    //Lives  
    index=0;
	// Draws the spare lives 8 pixels apart, so 3 lives show 2 icons.
	while(index<(lives-1))
    {
 	   g.drawImage(lifeImage,(2+index*8),11, Graphics.TOP | Graphics.LEFT);
 	   index++;
    }
	}
   
	
    public void onDestroy(GameObject obj)
	{
	}

    public void onCollide(GameObject obj, GameObject obj2)
	{
     	// Only while invincibleTimer is nonzero does the object regain one health point.
     	if (invincibleTimer==0)
      		return;
		obj.health++;
	}

   	public void onPlayerDeath(GameObject obj) 
 	{
   		// Drops one sprite of kind 5 per power level, up to three, at fixed offsets around the
   		// player's pixel position.
   		if (powerLevel>=1)
    	addSprite(5, 0,(obj.pos[0]>>4)-12,(obj.pos[1]>>4)+4, 0, 8);
    	if (powerLevel>=2)
       	addSprite(5, 0,(obj.pos[0]>>4)+9,(obj.pos[1]>>4)-2, 0, 8);
    	if (powerLevel>=3)
    	addSprite(5, 0,obj.pos[0]>>4,(obj.pos[1]>>4)-7, 0, 8);

    	
    	lives--;
   		powerLevel=0;
    	counter=0;
    	sideGuns=false;
    	topGun=false;
    	// Flag 15 is set on death and on a full reset, and cleared when the side guns are gained.
    	setFlag(15);
    	if (lives==0) 
       		setLevel(50);
    	else 
    	{
    		invincibleTimer=35;
    		obj.health=1;
    		obj.speed=0;
    		obj.direction = 64;
    		obj.motion.reset();
    		obj.pos[0]=0;
    		// Respawns at x 0 and y of half the screen height in fixed point. For example, height
    		// 208 gives 208 << 3 = 1664, which is 104 pixels.
    		obj.pos[1]=getHeight() << 3;
    	}
	}
	
	///////////////
	//GOT ITEMS///
	//////////////////
	 public void onInteract(GameObject obj, GameObject gotItem)
		{
	    	if(gotItem.type==4)
	    	{
	    		itemCount++;
	    	}
	    	else if(gotItem.type==5)
	    	{
	    		powerLevel++;

	    	    // Level 4 adds the side guns and level 5 the top gun, each only once. Further
	    	    // pickups keep raising powerLevel, which onFire treats like level 3.
	    	    if(powerLevel==4)
	    	    {
	    				if(!sideGuns)
	    				{
	    					clearFlag(15);
	    					sideGuns=true;
	    					addSprite(7, 3,(obj.pos[0]>>4)-24,(obj.pos[1]>>4)+12,64,0);	
	    					addSprite(7, 3,(obj.pos[0]>>4)+24,(obj.pos[1]>>4)+12,64,0);		
	    				}
	    	    }
	    	    else if(powerLevel==5)
	    	    {	    	    	
	    			if(!topGun)
	    			{
	    				topGun=true;
	    				addSprite(7, 3, obj.pos[0]>>4,(obj.pos[1]>>4)-26, 64, 0);
	    			}
	    	    }
	    	}		
		}

	public void onDeselect(GameObject obj)
	{
	}
	public void onSelect(GameObject obj)
	{
	}
	
	 public void onEnter()
		{
		// Box 9 opens in other modes and box 10 when the mode is -1.
		if(getMode()!=-1)
			selectBox(9);
		else
			selectBox(10);
		}
	 public void onBoxClosed(int box, int line) {
	  		if(box==4 && line==1)
	  		{
	  			setLevel(25);
	  		}
		}

	 public void onLeave() {
		 setLevel(25);
	 }
	 
	 public void setActive(GameObject obj, boolean active) {
		 
	 }

		public void onHit(GameObject obj) {
		 obj.setAction((byte)0);
		}

		/**
		 * Type 0 sets action 1 and type 1 sets action 2. The return value is 0 in every case.
		 */
		public int applyEffect(GameObject obj, int type, boolean mode) {

		 if(type==0)
		 {
			 
			 obj.setAction((byte)1);
		 }
		 if(type==1)
		 {
			 obj.setAction((byte)2);
		 }
		 return 0;
		}

		public void onFire(GameObject obj) {
			shotOffset=5;
			shotTimer++;
			// Shots leave on every fourth call only, when the counter reaches 4 and is reset.
			if(shotTimer>=4)
			{
				if(sideGuns)
				{
				addSprite(1, 2,(obj.pos[0]>>4)-24,(obj.pos[1]>>4)+10,64,127);
				addSprite(1, 2,(obj.pos[0]>>4)+24,(obj.pos[1]>>4)+10,64,127);
				}				
				if(powerLevel==0)
				{
					addSprite(1, 2,(obj.pos[0]>>4),(obj.pos[1]>>4)-8,64,127);
				}
				else if(powerLevel==1)
				{
					addSprite(1, 2, (obj.pos[0]>>4)-8,(obj.pos[1]>>4)-shotOffset,64,127);
					addSprite(1, 2, (obj.pos[0]>>4)+8,(obj.pos[1]>>4)-shotOffset,64,127);
				}
				else if(powerLevel==2)
				{
					addSprite(1, 2, obj.pos[0]>>4,(obj.pos[1]>>4)-8,64,127);
					addSprite(1, 2, (obj.pos[0]>>4)-8,(obj.pos[1]>>4)-shotOffset,64,127);
					addSprite(1, 2, (obj.pos[0]>>4)+8,(obj.pos[1]>>4)-shotOffset,64,127);			
				}
				else if(powerLevel>=3)
				{
					// Level 3 and above fire five shots: three straight ones at direction 64 and
					// two angled at 66 and 62. The side guns add two more.
					addSprite(1, 2, obj.pos[0]>>4,(obj.pos[1]>>4)-8,64,127);
					addSprite(1, 2, (obj.pos[0]>>4)-8,(obj.pos[1]>>4)-shotOffset,64,127);
					addSprite(1, 2, (obj.pos[0]>>4)+8,(obj.pos[1]>>4)-shotOffset,64,127);
					addSprite(1, 2, (obj.pos[0]>>4)-8,(obj.pos[1]>>4)-shotOffset,66,127);
					addSprite(1, 2, (obj.pos[0]>>4)+8,(obj.pos[1]>>4)-shotOffset,62,127);					
				}
				shotTimer=0;
			}
		}
		
		public int drawItem(GameObject obj, Graphics g) {
			if (obj.type == 0)
			{
				// The counter drops once per draw of the type 0 object. Odd values return -2 and
				// even values return -1, so the result alternates each draw until it reaches 0.
				if (invincibleTimer > 0)
				{
					invincibleTimer--;
					if ((invincibleTimer & 1) == 1)
						return -2;
				}
				return -1;

			} else if (obj.type == 30|| obj.type == 33|| obj.type == 36|| obj.type == 39)
			{
				// Matches only while the slot still holds this variant. The slot is then set to
				// -1, so 1 is returned at most once per slot.
				if (collected[obj.type-30]==obj.variant)
				{
					collected[obj.type-30]=-1;
					return 1;
				}
			}
			return -1;
		}
		
		public boolean isAllowed(int type) {

			// Returns false for every type.
			return false;
		}

}
